package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

/** Stand-in for CameraX's Preview (see StandInCamera): hands the camera's frames to a surface provider. */
public final class Preview extends UseCase {
    private volatile SurfaceProvider surfaceProvider;
    private volatile SurfaceRequest request;

    Preview() {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        request = null;
    }

    @Override
    void onFrame(Bitmap frame) {
        SurfaceProvider provider = surfaceProvider;
        if (provider == null) return;
        SurfaceRequest current = request;
        if (current == null || !current.getResolution().equals(new Size(frame.getWidth(), frame.getHeight()))) {
            SurfaceRequest made = new SurfaceRequest(new Size(frame.getWidth(), frame.getHeight()));
            request = made;
            new Handler(Looper.getMainLooper()).post(() -> provider.onSurfaceRequested(made));
            current = made;
        }
        current.show(frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
