package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/** Shows a passed step's frame: kind 0 in the preview image, kind 1 in the stop frame. */
public final class ShowBitmapRunnable implements Runnable {
    public final FaceVerificationActivity activity;
    public final Bitmap bitmap;
    public final int kind;

    public ShowBitmapRunnable(FaceVerificationActivity activity, Bitmap bitmap, int kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        ImageView view = kind == 0 ? activity.previewImage : activity.stopFrameImage;
        if (view != null && !bitmap.isRecycled()) view.setImageBitmap(bitmap);
    }
}
