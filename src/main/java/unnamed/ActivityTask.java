/*
 * Acts on the activity's cameraManager as it stands when run, so a controller that is already gone
 * makes the task do nothing.
 */
package unnamed;

import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

/** The photo screen's camera start (kind 0) and lens switch (kind 1, then start again). */
public final class ActivityTask implements Runnable {
    public final TakePhotoActivity activity;
    public final int kind;

    public ActivityTask(TakePhotoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        CameraController controller = activity.cameraManager;
        if (controller == null) {
            return;
        }
        if (kind == 1) {
            // Any value other than 0 becomes 0, so 0 turns into 1 and 1 turns into 0.
            controller.lensFacing = controller.lensFacing == 0 ? 1 : 0;
        }
        controller.startCamera();
    }
}
