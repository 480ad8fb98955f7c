/*
 * Draws a list of rectangles over other content, each GraphicItem's rect with that item's paint.
 * Every access to the graphics list in this class, in clearGraphics and onDraw, synchronizes on
 * lock, and any other code that changes the list must do the same. The camera selector, target
 * rotation and addEnabled values are only stored and returned here.
 */
package com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.camerax;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.GraphicItem;

public class GraphicOverlay extends View {
    public int cameraSelector;
    public int targetRotation;
    public final Object lock = new Object();
    /**
     * Raw list of GraphicItem objects; onDraw casts each element, so anything else added here
     * fails at draw time with a ClassCastException.
     */
    public final ArrayList graphics = new ArrayList<>();
    public boolean addEnabled = true;

    public GraphicOverlay(Context context, AttributeSet set) {
        super(context, set);
    }

    public final void clearGraphics(boolean invalidate) {
        synchronized (lock) {
            // An empty list returns early, so no redraw is posted even when invalidate is true.
            if (graphics.isEmpty()) {
                return;
            }
            graphics.clear();
        }
        if (invalidate) {
            // postInvalidate can be called off the UI thread, and it runs only after the lock has
            // been released.
            postInvalidate();
        }
    }

    public final boolean getAddEnabled() {
        return addEnabled;
    }

    public final int getCameraSelector() {
        return cameraSelector;
    }

    public final int getTargetRotation() {
        return targetRotation;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (GraphicItem graphic : (ArrayList<GraphicItem>) graphics) {
                if (canvas != null) {
                    canvas.drawRect(graphic.rect, graphic.paint);
                }
            }
        }
    }

    public final void setAddEnabled(boolean enabled) {
        addEnabled = enabled;
    }

    public final void setCameraSelector(int selector) {
        cameraSelector = selector;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    private static void getRotation$annotations() {}
}
