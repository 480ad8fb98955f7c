/*
 * Clears the activity's hintDialogShown flag whenever the hint dialog is dismissed, however it
 * closes, so the flag marks only a dialog still on screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/** The hint dialog closed: Next may open it again. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final FaceVerificationActivity activity;
    public final int kind;

    public DialogDismissListener(FaceVerificationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hintDialogShown = false;
    }
}
