/*
 * Holds the views of one geofence card in a RecyclerView list and offers helpers that fill them.
 * Construction inflates the card, appends one time line of three cells to the table, then a footer
 * with the sum and status texts, keeping references in fields. showFencePlaceholders resets the
 * card to a no-data state, routing its status through fenceStatusText and setStatusText. Text
 * colors are written only when the view's tag differs, so repeated binds skip redundant
 * setTextColor calls.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.FenceCalc
import java.io.File
import java.text.SimpleDateFormat

class GeofenceItemViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup,
        val viewModel: MainFragmentViewModel,
        val palette: ColorPalette
) : RecyclerView.ViewHolder(inflater.inflate(com.zalvolia.geo.R.layout.list_item_main_geofence, group, false)) {
    val imageCache: File = File(itemView.context.cacheDir, "image_cache")
    val labelView: TextView = itemView.findViewById(com.zalvolia.geo.R.id.label)
    val iconView: ImageView = itemView.findViewById(com.zalvolia.geo.R.id.icon)
    val mapView: ImageView = itemView.findViewById(com.zalvolia.geo.R.id.map)
    val addressView: TextView = itemView.findViewById(com.zalvolia.geo.R.id.addressView)
    val daysContainer = itemView.findViewById(com.zalvolia.geo.R.id.table) as ViewGroup
    // the card that holds the title, the map and the time lines
    val contentView: View = itemView
    var circleTransform: MapCircleTransform? = null
    val lineViews = ArrayList<LineViews>()
    val timeFormat = SimpleDateFormat("HH:mm")
    val sumView: TextView
    val statusView: TextView

    val circleColor = ContextCompat.getColor(itemView.context, com.zalvolia.geo.R.color.wm_brand)

    init {
        // The table must be a LinearLayout for this cast to succeed; the insert index starts at
        // its current child count, so new lines land after rows the layout already has.
        val tableLayout = this.daysContainer as LinearLayout
        // (1..1).count() is 1, so one line is tried; i advances only when a line was inserted.
        var i = tableLayout.childCount
        (1..1).count().let { n ->
            for (j in 0 until n) {
                if (addLineView(i, inflater, tableLayout)) i++
            }
        }

        // The footer is added after the lines, so it stays the table's last child; with a null
        // parent the LayoutParams given below decide its size.
        val view = inflater.inflate(com.zalvolia.geo.R.layout.list_item_journal_sum_footer, null)
        tableLayout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        sumView = view.findViewById(com.zalvolia.geo.R.id.sum)
        statusView = view.findViewById(com.zalvolia.geo.R.id.status)
    }

    /**
     * Returns false and adds nothing when the inflated line lacks any of the three cells;
     * otherwise records it in lineViews and inserts it at index i.
     */
    fun addLineView(i: Int, inflater: LayoutInflater, tableLayout: ViewGroup): Boolean {
        val view = inflater.inflate(com.zalvolia.geo.R.layout.list_item_journal_sum_line, null)

        val cell1 = view.findViewById<TextView>(com.zalvolia.geo.R.id.cell1) ?: return false
        val cell2 = view.findViewById<TextView>(com.zalvolia.geo.R.id.cell2) ?: return false
        val cell3 = view.findViewById<TextView>(com.zalvolia.geo.R.id.cell3) ?: return false
        lineViews += LineViews(view, cell1, cell2, cell3)

        tableLayout.addView(view, i, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return true
    }

    // The view's tag holds the last applied value, so unchanged values are not set again.
    fun setStatusText(status: Int) {
        statusView.let { statusView ->
            if (statusView.tag != status) {
                statusView.tag = status
                // Any id other than in_fence or waiting_for_fence, such as out_of_fence, falls
                // through to outOfFenceColor.
                val color = when (status) {
                    com.zalvolia.geo.R.string.in_fence -> palette.inFenceColor
                    com.zalvolia.geo.R.string.waiting_for_fence -> palette.waitingColor
                    else -> palette.outOfFenceColor
                }
                if (statusView.tag != color) {
                    statusView.tag = color
                    statusView.setTextColor(color)
                }
                statusView.setText(status)
            }
        }
    }

    companion object {
        /**
         * Uses the last FenceCalc not yet completed: a null list, no such entry or a null
         * startDate give waiting_for_fence. Example: an open entry with a startDate and nowInFence
         * false yields out_of_fence.
         */
        @JvmStatic
        fun fenceStatusText(fenceCalcs: ArrayList<FenceCalc>?): Int {
            val status = fenceCalcs?.findLast { !it.completed }
            return when {
                status?.startDate == null -> com.zalvolia.geo.R.string.waiting_for_fence
                // status is non-null here, because the first branch caught a null status.
                status.nowInFence -> com.zalvolia.geo.R.string.in_fence
                else -> com.zalvolia.geo.R.string.out_of_fence
            }
        }
    }

    fun showFencePlaceholders() {
        if (daysContainer.visibility != View.VISIBLE) daysContainer.visibility = View.VISIBLE
        // Only the first line shows the dashed placeholder; every other line is set to GONE so it
        // takes no space.
        lineViews.forEachIndexed { i, line ->
            if (i == 0) {
                line.start.text = "--:--"
                line.end.text = "--:--"
                val color = palette.idleTimeColor
                if (line.duration.tag != color) {
                    line.duration.tag = color
                    line.duration.setTextColor(color)
                }
                line.duration.text = "--:--"

                if (line.root.visibility != View.VISIBLE) line.root.visibility = View.VISIBLE
            } else {
                if (line.root.visibility != View.GONE) line.root.visibility = View.GONE
            }
        }
        // A null list always resolves to waiting_for_fence.
        setStatusText(fenceStatusText(null))
        val color = palette.idleTimeColor
        if (sumView.tag != color) {
            sumView.tag = color
            sumView.setTextColor(color)
        }
        sumView.text = "--:--"
    }

}
