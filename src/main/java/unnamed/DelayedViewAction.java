package unnamed;

import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/** Shows one of the face control's error messages (kind 1, the only kind the face control posts). */
public final class DelayedViewAction implements Runnable {
    public final int messageRes;
    public final int kind;
    public final FaceVerificationActivity activity;

    public DelayedViewAction(int messageRes, int kind, FaceVerificationActivity activity) {
        this.messageRes = messageRes;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showError(messageRes);
    }
}
