/*
 * Scales the whole view, not its image matrix, and consumes every touch; zoom 4 times factor 1.5
 * is held at 5.
 */
package com.k2.zoomimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Replacement for ZoomImageView (com.k2.zoomimageview; no known coordinates): an ImageView that
 * pinches zoom its picture between 1x and 5x around the pinch's centre.
 */
public class ZoomImageView extends AppCompatImageView {
    private final ScaleGestureDetector detector;
    private float zoom = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                zoom = Math.max(1f, Math.min(5f, zoom * gesture.getScaleFactor()));
                setPivotX(gesture.getFocusX());
                setPivotY(gesture.getFocusY());
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
