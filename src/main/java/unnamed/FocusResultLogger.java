package unnamed;

import android.util.Log;

import androidx.camera.core.FocusMeteringResult;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/**
 * The face control's one focus on the preview centre finished (kind 26, the one its caller
 * names): its outcome is logged.
 */
public final class FocusResultLogger implements Runnable {
    public final int kind;
    public final ListenableFuture<FocusMeteringResult> future;
    public final FaceVerificationActivity activity;

    public FocusResultLogger(int kind, ListenableFuture<FocusMeteringResult> future, FaceVerificationActivity activity) {
        this.kind = kind;
        this.future = future;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Log.d("FaceVerificationActivity", "focus done: " + future.get().isFocusSuccessful());
        } catch (Exception e) {
            Log.e("FaceVerificationActivity", "focus error", e);
        }
    }
}
