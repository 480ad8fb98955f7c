/*
 * A count badge view that inflates its layout, sizes itself from the app-wide text scale, and
 * shows a number or hides itself. The constructor inflates the layout, finds the two child views
 * and applies the scale. The setBadge overloads set the text, visibility and padding. Changing
 * ignoreScaleChanges resizes the badge with a fixed 1.15 factor in place of the app scale.
 */
package com.zalvolia.my.v3.component.common

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zalvolia.geo.App
import com.zalvolia.geo.R

public class WMBadge : FrameLayout {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        LayoutInflater.from(context).inflate(R.layout.wm_badge, this, true)
        root = findViewById<View>(R.id.badge_master_root) as ViewGroup
        badgeText = findViewById<View>(R.id.badge_text_content) as TextView
        applyScale((context.applicationContext as App).appSettings.textScale.toFloat())
    }

    val root: ViewGroup
    val badgeText: TextView

    fun applyScale(scale: Float) {
        // Each size is its resource pixel size times the factor. For example, 10px at scale 1.2
        // gives 12px, or 11.5px when ignoreScaleChanges is set.
        val textSize : Float = context.resources.getDimensionPixelSize(R.dimen.wm_badge_text_size) * if (ignoreScaleChanges) 1.15f else scale
        val height : Float = context.resources.getDimensionPixelSize(R.dimen.wm_badge_height) * if (ignoreScaleChanges) 1.15f else scale
        val width : Float = context.resources.getDimensionPixelSize(R.dimen.wm_badge_width) * if (ignoreScaleChanges) 1.15f else scale

        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        root.setMinimumWidth(width.toInt())
        root.minimumHeight = height.toInt()
    }

    public fun setBadge(cnt: Long){
        val badgeNumb : Long = cnt

        with(badgeText){
            // Zero and negative counts clear the text and hide the badge while it keeps its layout
            // space.
            if(badgeNumb<=0){
                setText("");
                this@WMBadge.visibility= View.INVISIBLE;
            } else  if(badgeNumb>=100) {
                setText("99+");
                this@WMBadge.visibility=VISIBLE;
            } else {
                setText(badgeNumb.toString());
                this@WMBadge.visibility= View.VISIBLE;
            }

            // Counts above 9 get horizontal padding, so 10 and 99+ are padded but 7 is not.
            val sidePad : Int = if(badgeNumb>9) context.resources.getDimensionPixelSize(R.dimen.wm_badge_padding_h) else 0;
            setPadding(sidePad,0,sidePad,0);
        }
    }

    /**
     * A null count parses as 0. Non-numeric text or numbers outside Int range go to the catch,
     * which hides the badge.
     */
    public fun setBadge(cnt: String?){
        try{
            this.setBadge((cnt ?: "0").toInt().toLong());
        } catch (e : Throwable){
            setBadge(0L);
        }
    }

    public var ignoreScaleChanges : Boolean = false
        set(value: Boolean){
            field = value;
            applyScale((context.applicationContext as App).appSettings.textScale.toFloat());
        }
}
