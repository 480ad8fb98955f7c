package unnamed;

import android.graphics.Bitmap;

import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

import java.io.File;

/**
 * On the UI thread: the decoded, upright picture becomes the screen's photo (nothing left to
 * rotate or turn over) and goes to the face check.
 */
public final class PhotoDecodedTask implements Runnable {
    public final Bitmap bitmap;
    public final File file;
    public final TakePhotoActivity activity;

    public PhotoDecodedTask(Bitmap bitmap, File file, TakePhotoActivity activity) {
        this.bitmap = bitmap;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public void run() {
        EmojiCompatState photo = new EmojiCompatState();
        photo.bitmap = bitmap;
        photo.metadata = file;
        photo.position = 1;
        activity.detectFaces(photo);
    }
}
