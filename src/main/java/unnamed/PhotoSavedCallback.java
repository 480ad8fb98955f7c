package unnamed;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

import java.io.File;

/**
 * The photo screen's capture: a saved picture is decoded (on the capture's IO thread) and checked;
 * a failed one shows the error. Either way the shutter works again.
 */
public final class PhotoSavedCallback implements ImageCapture.OnImageSavedCallback {
    public final TakePhotoActivity activity;
    public final File file;

    public PhotoSavedCallback(TakePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        activity.capturing = false;
        TakePhotoActivity.decodeAndRotate(activity, file, activity.faceDetector);
    }

    @Override
    public void onError(ImageCaptureException exception) {
        activity.capturing = false;
        activity.runOnUiThread(() -> activity.showErrorToast(activity.getString(com.zalvolia.geo.R.string.wmkit_camera_start_error)));
    }
}
