package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

import java.util.List;

/**
 * The face check of a taken photo: shown for confirmation when a face is found in it, else
 * discarded with the error (a failed or cancelled check finds none).
 */
public final class DetectionCallback implements OnSuccessListener<List<Face>>, OnFailureListener, OnCanceledListener {
    public final TakePhotoActivity activity;
    public final EmojiCompatState photo;

    public DetectionCallback(TakePhotoActivity activity, EmojiCompatState photo) {
        this.activity = activity;
        this.photo = photo;
    }

    public final void onResult(List<Face> faces) {
        if (faces != null && !faces.isEmpty()) {
            activity.showCapturedPhoto(photo);
        } else {
            activity.handleFaceError(photo);
        }
    }

    @Override
    public void onSuccess(List<Face> faces) {
        onResult(faces);
    }

    @Override
    public void onFailure(Exception e) {
        onResult(null);
    }

    @Override
    public void onCanceled() {
        onResult(null);
    }
}
