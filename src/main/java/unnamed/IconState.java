/*
 * Holds the shareable settings of an icon drawable: tints, tint mode, scale, alpha, translation,
 * insets, radius, padding and paint style, along with its owner and parent state. newDrawable
 * builds an IconDrawable over this state and flags it dirty. The copy constructor makes a new
 * state carrying the same values.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class IconState extends Drawable.ConstantState {
    public DrawableOwner owner;
    public DrawableState parentState;
    public float radius;
    public ColorStateList tint = null;
    public ColorStateList backgroundTint = null;
    public ColorStateList strokeTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int alpha = 255;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    public int insetLeft = 0;
    public int insetTop = 0;
    public int insetRight = 0;
    public Paint.Style style = Paint.Style.FILL_AND_STROKE;

    public IconState(DrawableOwner owner) {
        this.owner = owner;
        this.parentState = null;
    }

    @Override
    public Drawable newDrawable() {
        IconDrawable drawable = new IconDrawable(this);
        drawable.dirty = true;
        return drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 declares that no configuration change affects drawables made from this
        // state.
        return 0;
    }

    public IconState(IconState copy) {
        this.owner = copy.owner;
        this.parentState = copy.parentState;
        radius = copy.radius;
        tint = copy.tint;
        backgroundTint = copy.backgroundTint;
        tintMode = copy.tintMode;
        strokeTint = copy.strokeTint;
        alpha = copy.alpha;
        scaleX = copy.scaleX;
        insetTop = copy.insetTop;
        scaleY = copy.scaleY;
        translationX = copy.translationX;
        translationY = copy.translationY;
        insetLeft = copy.insetLeft;
        insetRight = copy.insetRight;
        style = copy.style;
        // Only padding gets its own Rect, so changing the copy's padding leaves the source
        // untouched. The tint lists, owner and parent state stay shared references. A null padding
        // stays null in the copy.
        if (copy.padding != null) {
            padding = new Rect(copy.padding);
        }
    }

}
