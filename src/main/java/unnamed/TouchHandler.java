package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalvolia.wmcamkit.internal.CameraFramePreviewView;

/** The photo preview's touches: pinches go to its scale detector, which sets the mode to zoom. */
public final class TouchHandler implements View.OnTouchListener {
    public final CameraFramePreviewView view;
    public final GestureHolder gestures;

    public TouchHandler(CameraFramePreviewView view, GestureHolder gestures) {
        this.view = view;
        this.gestures = gestures;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestures.detector.onTouchEvent(event);
        view.setMode(gestures.detector.isInProgress() ? ZoomMode.ZOOM : ZoomMode.NONE);
        return true;
    }
}
