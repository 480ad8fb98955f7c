/*
 * Runnable that performs one action on a FaceVerificationActivity chosen by taskId, so the action
 * can be posted and run later. Codes 0 to 12 show an error message, hide the error text, enable
 * face detection, show the preview, reset steps, finish with a result or advance the step; any
 * other code performs one tick of a countdown.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.zalvolia.geo.R;
import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

import io.github.welvofen.shapeofview.shapes.CircleViewView;

public final class FaceVerificationTask implements Runnable {
    public final int taskId;
    public final FaceVerificationActivity activity;

    public FaceVerificationTask(FaceVerificationActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FaceVerificationActivity activity;
        int taskId;
        activity = this.activity;
        taskId = this.taskId;
        switch(taskId) {
            case 0:
                activity.showError(R.string.wmkit_face_recognize_error);
                break;
            case 1:
                activity.showError(R.string.wmkit_face_angle_incorrect);
                break;
            case 2:
                if (activity.errorText != null) {
                    AlarmScheduler.setVisibility(8, activity.errorText);
                }
                break;
            case 3:
                activity.faceDetectionEnabled = true;
                break;
            case 4:
                activity.showError(R.string.wmkit_camera_start_error);
                break;
            case 5:
                activity.showCameraPreview();
                break;
            case 6:
                activity.resetSteps();
                break;
            case 7:
                activity.showCameraPreview();
                activity.showError(R.string.wmkit_more_one_face_detected);
                break;
            case 8:
                activity.showError(R.string.wmkit_illumination_too_dark);
                break;
            case 9:
                activity.showError(R.string.wmkit_illumination_too_light);
                break;
            case 10:
                activity.resetSteps();
                break;
            case 11:
                // Returns result code -1 together with the activity's own intent, then closes the
                // activity.
                activity.setResult(-1, activity.getIntent());
                activity.finish();
                break;
            case 12:
                // With canStart set and a nonzero autoNextSeconds, the step pauses, the preview
                // border switches to the success color and the next button is enabled; otherwise
                // the state moves straight to the next step.
                if (activity.canStart && activity.autoNextSeconds != 0) {
                    activity.currentState = ViewState.PAUSED;
                    CircleViewView previewFrame = activity.cameraPreviewFrame;
                    if (previewFrame != null) {
                        previewFrame.setBorderColor(ContextCompat.getColor(previewFrame.getContext(), R.color.face_control_success));
                    }

                    activity.setNextButtonReady(true);
                } else {
                    activity.currentState = activity.advanceStep();
                }
                break;
            default:
                // Each tick lowers countdownTotal by 25 after using it: starting from 50, progress
                // shows 50, 25 and 0; the tick at -25 then stops the countdown and moves on,
                // leaving the total at -50.
                if (activity.countdownTotal < 0) {
                    activity.stopCountdown(true);
                    activity.onNextClicked();
                } else if (activity.countdownProgress != null) {
                    activity.countdownProgress.setProgress(activity.countdownTotal);
                }

                activity.countdownTotal -= 25;
                break;
        }

        return;
    }
}
