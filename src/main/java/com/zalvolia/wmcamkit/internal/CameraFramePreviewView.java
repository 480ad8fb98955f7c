/*
 * A frame layout that shows a single photo, from a Uri or a Bitmap, in a lazily created
 * center-cropped ImageView, and tracks pinch zoom. A ScaleGestureDetector kept in a GestureHolder
 * reports to this view, and a TouchHandler built from the view and that holder is installed as the
 * touch listener. onScale multiplies scale by each step's factor and clamps it to the 1 to 5
 * range, and onScaleEnd passes the result to onZoomActivated. The drag fields and mode are changed
 * only through their setters, since no other method here writes them.
 */
package com.zalvolia.wmcamkit.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.GestureHolder;
import unnamed.ZoomMode;
import unnamed.TouchHandler;

@SuppressLint("ClickableViewAccessibility")
public final class CameraFramePreviewView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Factor of the most recent onScale step only; the accumulated zoom is held in scale.
     */
    public float lastScaleFactor;
    public float startX;
    public float startY;
    public float dx;
    public float dy;
    public float prevDx;
    public float prevDy;
    public ImageView imageView;
    public final float minZoom;
    public final float maxZoom;
    /**
     * Accumulated zoom, kept within [minZoom, maxZoom] by onScale; setScale bypasses that clamp.
     */
    public float scale;
    public ZoomMode mode;
    public Function1<Float, Unit> onZoomActivated;

    public CameraFramePreviewView(Context context, AttributeSet set) {
        super(context, set, 0);
        minZoom = 1.0F;
        maxZoom = 5.0F;
        scale = 1.0F;
        mode = ZoomMode.NONE;
        // The default callback ignores the zoom, so onScaleEnd can invoke it without a null check.
        onZoomActivated = zoom -> Unit.INSTANCE;
        GestureHolder gestureHolder = new GestureHolder();
        // The detector uses this view as its listener, so onScaleBegin, onScale and onScaleEnd
        // below receive its events.
        gestureHolder.detector = new ScaleGestureDetector(getContext(), this);
        setOnTouchListener(new TouchHandler(this, gestureHolder));
    }

    // Lazily creates the image view that fills this layout
    private final ImageView getImageView() {
        ImageView view = imageView;
        if (view != null) {
            return view;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // This runs only on first use, because later calls return the cached view; it removes any
        // existing children so the new image view is the only child.
        removeAllViews();
        ImageView newView = new ImageView(getContext());
        newView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        newView.setLayoutParams(params);
        addView(newView);
        imageView = newView;
        return newView;
    }

    public final float getMIN_ZOOM() {
        return minZoom;
    }

    public final float getMAX_ZOOM() {
        return maxZoom;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final float getLastScaleFactor() {
        return lastScaleFactor;
    }

    public final void setLastScaleFactor(float value) {
        lastScaleFactor = value;
    }

    public final float getStartX() {
        return startX;
    }

    public final void setStartX(float value) {
        startX = value;
    }

    public final float getStartY() {
        return startY;
    }

    public final void setStartY(float value) {
        startY = value;
    }

    public final float getDx() {
        return dx;
    }

    public final void setDx(float value) {
        dx = value;
    }

    public final float getDy() {
        return dy;
    }

    public final void setDy(float value) {
        dy = value;
    }

    public final float getPrevDx() {
        return prevDx;
    }

    public final void setPrevDx(float value) {
        prevDx = value;
    }

    public final float getPrevDy() {
        return prevDy;
    }

    public final void setPrevDy(float value) {
        prevDy = value;
    }

    public final ZoomMode getMode() {
        return mode;
    }

    public final void setMode(ZoomMode value) {
        mode = value;
    }

    public final Function1<Float, Unit> getOnZoomActivated() {
        return onZoomActivated;
    }

    public final void setOnZoomActivated(Function1<Float, Unit> value) {
        onZoomActivated = value;
    }

    public final void setPhoto(Uri photoUri) {
        getImageView().setImageURI(photoUri);
    }

    public final void setPhoto(Bitmap photo) {
        getImageView().setImageBitmap(photo);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Example: from scale 4.0, a step factor of 1.5 gives 6.0, which the clamp cuts to 5.0;
        // from 4.0, a factor of 0.2 gives 0.8, raised to 1.0.
        scale *= scaleFactor;
        // Keep the zoom within the allowed range
        scale = Math.max(minZoom, Math.min(scale, maxZoom));
        lastScaleFactor = scaleFactor;
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep sending onScale events for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        // Passes the clamped total zoom once per gesture, not the last step's factor.
        onZoomActivated.invoke(scale);
    }
}
