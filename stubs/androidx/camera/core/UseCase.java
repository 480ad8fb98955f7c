package androidx.camera.core;

import android.graphics.Bitmap;

/** Stand-in for CameraX's UseCase (see StandInCamera): what a bound camera hands its frames to. */
public abstract class UseCase {
    volatile StandInCamera camera;

    abstract void onFrame(Bitmap frame);
}
