package io.github.welvofen.shapeofview.shapes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import io.github.florent37.shapeofview.ShapeOfView;
import io.github.florent37.shapeofview.manager.ClipPathManager;

/**
 * Circular layout that can draw a stroked ring over its children; no ring is drawn while
 * borderWidth is 0.
 */
public class CircleViewView extends ShapeOfView {

    public float borderWidth = 0;
    public int borderColor = Color.WHITE;

    public final Paint paint;

    public CircleViewView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, io.github.florent37.shapeofview.R.styleable.CircleView);
            borderWidth = a.getDimensionPixelSize(io.github.florent37.shapeofview.R.styleable.CircleView_shape_circle_borderWidth, (int) borderWidth);
            borderColor = a.getColor(io.github.florent37.shapeofview.R.styleable.CircleView_shape_circle_borderColor, borderColor);
            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // With STROKE only the ring is painted, so the children inside the circle stay visible.
        paint.setStyle(Paint.Style.STROKE);

        // The clip is the circle inside the border.
        super.setClipPathCreator(new ClipPathManager.ClipPathCreator() {
            @Override
            public Path createClipPath(int width, int height) {
                Path path = new Path();
                path.addCircle(width / 2f, height / 2f, Math.min((width - borderWidth) / 2f, (height - borderWidth) / 2f), Path.Direction.CW);
                return path;
            }

            @Override
            public boolean requiresBitmap() {
                return false;
            }
        });
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the border ends up on top of them.
        super.dispatchDraw(canvas);
        if (borderWidth > 0) {
            final Paint paint = this.paint;
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // The stroke is centred on the circle, so half the border width is taken off each
            // side. For a 100x80 view with border 10 the radius is min(45, 35) = 35, and the outer
            // edge reaches 40, half the height.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, Math.min((((float) getWidth()) - this.borderWidth) / 2.0f, (((float) getHeight()) - this.borderWidth) / 2.0f), paint);
        }
    }

    /**
     * Return the color of the circular border.
     *
     * @return The border color
     */
    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * Return the width of the circular border.
     *
     * @return The width of the border in pixels
     */
    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Converts the pixel width to dp, for example 6 px at density 3 gives 2 dp.
     */
    public float getBorderWidthDp() {
        float f = getBorderWidth();
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        float density = dm.density;

        return f / density;
    }


    /**
     * Set the color of the circular border.
     *
     * @param borderColor The border color
     */
    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
        // requiresShapeUpdate marks the clip for rebuilding and posts the redraw, so this may be
        // called off the UI thread.
        requiresShapeUpdate();
    }

    /**
     * Set the width of the circular border.
     *
     * @param borderWidth The width of the border in pixels
     */
    public void setBorderWidth(final float borderWidth) {
        this.borderWidth = borderWidth;
        requiresShapeUpdate();
    }

    public void setBorderWidthDp(final float borderWidthDP) {
        float f = borderWidthDP;

        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        float density = dm.density;
        // No rounding is done here, for example 2 dp at density 2.5 gives 5.0 px.
        float px = f * density;

        setBorderWidth(px);
    }
}
