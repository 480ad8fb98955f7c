package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import androidx.camera.core.ImageProxy;

/** View and frame helpers of the face control. */
public final class FaceControlUtil {
    private FaceControlUtil() {
    }

    /** Sets the view's visibility when it differs. */
    public static void setVisibility(int visibility, View view) {
        if (view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    /** The light state (1 normal, 2 too dark, 3 too bright) as an index 0..2; -1 for another value. */
    public static int ordinalOf(int lightState) {
        return lightState >= 1 && lightState <= 3 ? lightState - 1 : -1;
    }

    /** The frame as an upright ARGB bitmap. */
    public static Bitmap toBitmap(ImageProxy frame, int rotationDegrees) {
        Bitmap bitmap = frame.toBitmap();
        if (rotationDegrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
