package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.camera.core.ImageProxy;

/** The face control's frames as bitmaps. */
public final class FrameBitmaps {
    private FrameBitmaps() {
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
