package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;

/**
 * Measures of a face in a frame for the face control: eye states from the detector's
 * probabilities, landmark distances, and the grey-level profiles of analyzeFrame's blur methods 2
 * and 3. Grey is (R + G + B) / 3.
 */
public final class FaceMeasures {
    private FaceMeasures() {
    }

    private static int grey(int pixel) {
        return (((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3;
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

    /** The landmark's column, within the frame; the face box's centre when there is no such landmark. */
    public static int landmarkColumn(Face face, int landmarkType, int width) {
        FaceLandmark landmark = face.getLandmark(landmarkType);
        float x = landmark != null ? landmark.getPosition().x : face.getBoundingBox().exactCenterX();
        return Math.max(0, Math.min(width - 1, (int) x));
    }

    /**
     * How spread out the grey changes down column x between rows top and bottom are: the mean step
     * between neighbouring rows over the largest step, 0 for a flat column. Sharp edges put the
     * change into a few large steps (near 0); blur spreads it over many small ones.
     */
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

    /** The mean grey of the first count pixels. */
    public static float averageBrightness(int rows, int columns, int count, int[] pixels) {
        long sum = 0;
        for (int i = 0; i < count; i++) sum += grey(pixels[i]);
        return count == 0 ? 0f : sum / (float) count;
    }

    /** The grey levels down the eye's column, one per row from top to bottom (buffer: at least that many pixels). */
    public static BrightnessProfile buildEyeProfile(Bitmap bitmap, FaceLandmark eye, int[] buffer, int width, int top, int bottom) {
        int x = Math.max(0, Math.min(width - 1, (int) eye.getPosition().x));
        int[] values = new int[Math.max(0, bottom - top)];
        if (values.length == 0) return new BrightnessProfile(values);
        bitmap.getPixels(buffer, 0, 1, x, top, 1, values.length);
        for (int i = 0; i < values.length; i++) values[i] = grey(buffer[i]);
        return new BrightnessProfile(values);
    }

    /** The largest step between neighbouring levels, as a share of the grey range (0..1). */
    public static double maxGradient(BrightnessProfile profile) {
        int max = 0;
        for (int i = 1; i < profile.values.length; i++) max = Math.max(max, Math.abs(profile.values[i] - profile.values[i - 1]));
        return max / 255.0;
    }

    /** The profile's contrast (brightest minus darkest level) and the slope between those two rows, in degrees. */
    public static ProfileStats profileStats(BrightnessProfile profile, int top, int bottom) {
        int[] v = profile.values;
        if (v.length == 0) return new ProfileStats(0, 0);
        int min = 0, max = 0;
        for (int i = 1; i < v.length; i++) {
            if (v[i] < v[min]) min = i;
            if (v[i] > v[max]) max = i;
        }
        double contrast = v[max] - v[min];
        return new ProfileStats(contrast, Math.toDegrees(Math.atan2(contrast, Math.max(1, Math.abs(max - min)))));
    }
}
