package unnamed;

import android.view.View;

import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/** The face control's buttons: kind 0 closes it (as back does), kind 1 is Next. */
public final class ActivityClickListener implements View.OnClickListener {
    public final FaceVerificationActivity activity;
    public final int kind;

    public ActivityClickListener(FaceVerificationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.onBackPressed();
        } else {
            activity.onNextClicked();
        }
    }
}
