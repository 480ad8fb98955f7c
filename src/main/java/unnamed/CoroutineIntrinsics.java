package unnamed;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;

/**
 * The face control's column measures: a landmark's column and how spread out the grey changes
 * down a column are (analyzeFrame's blur method 2). Grey is (R + G + B) / 3.
 */
public final class CoroutineIntrinsics {
    private CoroutineIntrinsics() {
    }

    static int grey(int pixel) {
        return (((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3;
    }

    /** The landmark's column, within the frame; the face box's centre when there is no such landmark. */
    public static int landmarkColumn(Face face, int landmarkType, int width) {
        FaceLandmark landmark = face.getLandmark(landmarkType);
        float x = landmark != null ? landmark.getPosition().x : face.getBoundingBox().exactCenterX();
        return Math.max(0, Math.min(width - 1, (int) x));
    }

    public static float columnLevel(int[] pixels, int x, int top, int bottom, int width, int height) {
        int sum = 0, max = 0, steps = 0;
        for (int y = top; y < bottom && y + 1 < height; y++) {
            int step = Math.abs(grey(pixels[(y + 1) * width + x]) - grey(pixels[y * width + x]));
            sum += step;
            max = Math.max(max, step);
            steps++;
        }
        return max == 0 ? 0f : sum / (float) steps / max;
    }
}
