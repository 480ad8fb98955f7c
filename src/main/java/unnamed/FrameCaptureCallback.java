/*
 * Saves a frame as a JPEG in the activity's output file, then passes that file to the activity's
 * decode step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The emulator's capture: the next analyzed frame is written as the photo (JPEG, quality 95) and
 * decoded as a captured one.
 */
public final class FrameCaptureCallback {
    public final TakePhotoActivity activity;

    public FrameCaptureCallback(TakePhotoActivity activity) {
        this.activity = activity;
    }

    public final void onFrame(Bitmap frame) {
        File file = activity.getOutputFile();
        // try-with-resources closes the stream before decoding reads the file, and also when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("frame compress failed");
            }
        } catch (IOException e) {
            Log.e("TakePhotoActivity", "frame capture error", e);
            activity.capturing = false;
            // After a write error decoding is skipped, because the file may be partial or empty.
            return;
        }
        // The flag is cleared before decoding starts.
        activity.capturing = false;
        TakePhotoActivity.decodeAndRotate(activity, file, activity.faceDetector);
    }
}
