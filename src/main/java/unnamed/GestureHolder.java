package unnamed;

import android.view.ScaleGestureDetector;

/** The photo preview's pinch detector. */
public final class GestureHolder {
    public ScaleGestureDetector detector;
}
