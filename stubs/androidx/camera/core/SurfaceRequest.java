package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.function.Consumer;

/**
 * Stand-in for CameraX's SurfaceRequest (see StandInCamera): instead of a Surface, the preview
 * view takes the frames through a consumer that it sets.
 */
public final class SurfaceRequest {
    private final Size resolution;
    private volatile Consumer<Bitmap> frameConsumer;
    private volatile Bitmap lastShown;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    /** Frames go to the consumer (on the camera's thread) each time the shown frame changes. */
    public void provideFrameConsumer(Consumer<Bitmap> consumer) {
        frameConsumer = consumer;
        lastShown = null;
    }

    void show(Bitmap frame) {
        Consumer<Bitmap> consumer = frameConsumer;
        if (consumer != null && frame != lastShown) {
            lastShown = frame;
            consumer.accept(frame);
        }
    }
}
