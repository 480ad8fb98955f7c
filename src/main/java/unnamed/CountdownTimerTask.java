package unnamed;

import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

import java.util.TimerTask;

/** One tick of the auto-next countdown, run on the UI thread (FaceVerificationTask's default case). */
public final class CountdownTimerTask extends TimerTask {
    public final FaceVerificationActivity activity;

    public CountdownTimerTask(FaceVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new FaceVerificationTask(activity, 13));
    }
}
