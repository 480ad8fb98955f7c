package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX's ProcessCameraProvider (see androidx.camera.core.StandInCamera): one camera
 * open at a time; binding to another lens or owner closes the one before.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private StandInCamera camera;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(INSTANCE);
            return "ProcessCameraProvider";
        });
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (camera != null && (camera.lensFacing != selector.getLensFacing() || camera.owner != owner)) unbindAll();
        if (camera == null) camera = new StandInCamera(selector.getLensFacing(), owner);
        camera.bind(useCases);
        return camera;
    }

    public void unbindAll() {
        if (camera != null) camera.unbindAll();
        camera = null;
    }
}
