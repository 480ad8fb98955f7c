/*
 * Runs once the camera provider future is ready: it passes that future to the face control
 * activity so it can start its camera, and logs any exception rather than letting it escape.
 */
package unnamed;

import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/** Starts the face control's camera once the camera provider is there; a failed provider is logged. */
public final class CameraProviderCallback implements Runnable {
    public final int kind;
    public final FaceVerificationActivity activity;
    public final ListenableFuture<ProcessCameraProvider> future;

    public CameraProviderCallback(int kind, FaceVerificationActivity activity, ListenableFuture<ProcessCameraProvider> future) {
        this.kind = kind;
        this.activity = activity;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            // An exception from startCamera is logged under the activity's tag and swallowed, so
            // it never reaches the executor that runs this task.
            activity.startCamera(future);
        } catch (Exception e) {
            Log.e("FaceVerificationActivity", "camera provider error", e);
        }
    }
}
