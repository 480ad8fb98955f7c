package unnamed;

import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/** Shows the light sensor's reading in the face control's sensor view. */
public final class SensorValueRunnable implements Runnable {
    public final FaceVerificationActivity activity;
    public final float value;

    public SensorValueRunnable(FaceVerificationActivity activity, float value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        if (activity.sensorView != null) activity.sensorView.setText(String.valueOf(value));
    }
}
