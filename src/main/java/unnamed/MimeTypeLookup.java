package unnamed;

import android.graphics.PointF;

import com.google.mlkit.vision.face.Face;

/** The face control's eye states, from the detector's probabilities, and landmark distances. */
public final class MimeTypeLookup {
    private MimeTypeLookup() {
    }

    /** 0 closed (open probability under the threshold), 1 open, -1 not known. */
    public static int leftEyeState(Face face, float closeThreshold) {
        return eyeState(face == null ? null : face.getLeftEyeOpenProbability(), closeThreshold);
    }

    public static int rightEyeState(Face face, float closeThreshold) {
        return eyeState(face == null ? null : face.getRightEyeOpenProbability(), closeThreshold);
    }

    private static int eyeState(Float openProbability, float closeThreshold) {
        if (openProbability == null) return -1;
        return openProbability < closeThreshold ? 0 : 1;
    }

    public static float squaredDistance(PointF a, PointF b) {
        float dx = a.x - b.x, dy = a.y - b.y;
        return dx * dx + dy * dy;
    }
}
