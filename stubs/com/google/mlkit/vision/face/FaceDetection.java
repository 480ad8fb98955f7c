package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for ML Kit face detection (not served; README "Stand-ins"). Its rule, on the upright
 * image scanned on a grid of at most 200 cells a side:
 * a face is a connected patch of skin-coloured cells (R > 95, G > 40, B > 20, R > G, R > B,
 * R - min(G, B) > 15: a common RGB skin rule) at least minFaceSize of the image's width wide that
 * fills at least half of its box. The non-skin cells inside the ellipse that the box encloses are
 * its features:
 * - eyes: features at 20-50% of the box height, one eye per half of the box (the subject's left eye
 *   is on the image's right); a landmark at their centre; open probability = their share of the
 *   box / 1%, at most 1 (a closed, skin-coloured eye gives 0);
 * - mouth: features at 60-90% of the box height; corners at its ends, bottom at its lowest point;
 *   smiling probability = (mouth width / box width - 0.25) / 0.25, within 0..1;
 * - nose base: between the eyes (else at the box centre), at 60% of the box height;
 * - Euler Y (turn): the features' centre off the box centre, 90 degrees at the box edge, positive
 *   toward the image's right; Euler X (nod): the eyes above 35% of the box height, 90 degrees per
 *   half box height, positive up; Euler Z (tilt): the slope between the eyes, positive
 *   counter-clockwise.
 * Faces are listed largest first; the task completes on the main thread's listeners as ML Kit's does.
 */
public final class FaceDetection {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "face-detection");
        thread.setDaemon(true);
        return thread;
    });

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            private volatile boolean closed;

            @Override
            public Task<List<Face>> process(InputImage image) {
                if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
                return Tasks.call(EXECUTOR, () -> detect(upright(image), options));
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }

    private static boolean isSkin(int c) {
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15;
    }

    static List<Face> detect(Bitmap image, FaceDetectorOptions options) {
        int w = image.getWidth(), h = image.getHeight();
        int step = Math.max(1, (Math.max(w, h) + 199) / 200);
        int gw = w / step, gh = h / step;
        boolean[] skin = new boolean[gw * gh];
        int[] row = new int[w];
        for (int gy = 0; gy < gh; gy++) {
            image.getPixels(row, 0, w, 0, gy * step, w, 1);
            for (int gx = 0; gx < gw; gx++) skin[gy * gw + gx] = isSkin(row[gx * step]);
        }
        boolean[] seen = new boolean[gw * gh];
        int[] queue = new int[gw * gh];
        List<Face> faces = new ArrayList<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int head = 0, tail = 0, minX = gw, minY = gh, maxX = -1, maxY = -1;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int cell = queue[head++], x = cell % gw, y = cell / gw;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] around = {x > 0 ? cell - 1 : -1, x < gw - 1 ? cell + 1 : -1, y > 0 ? cell - gw : -1, y < gh - 1 ? cell + gw : -1};
                for (int next : around) {
                    if (next >= 0 && skin[next] && !seen[next]) {
                        seen[next] = true;
                        queue[tail++] = next;
                    }
                }
            }
            int bw = maxX - minX + 1, bh = maxY - minY + 1;
            if (bw * step >= options.minFaceSize * w && tail * 2 >= bw * bh) {
                faces.add(describe(skin, gw, step, minX, minY, bw, bh, options));
            }
        }
        faces.sort((a, b) -> Integer.compare(b.getBoundingBox().width() * b.getBoundingBox().height(),
                a.getBoundingBox().width() * a.getBoundingBox().height()));
        return faces;
    }

    private static Face describe(boolean[] skin, int gw, int step, int minX, int minY, int bw, int bh, FaceDetectorOptions options) {
        float cx = minX + bw / 2f, cy = minY + bh / 2f;
        // Sums of x, y and counts: [0] the image-left eye, [1] the image-right eye, [2] all features
        float[][] sums = new float[3][3];
        int mouthCount = 0, mouthLeft = -1, mouthRight = -1, mouthBottom = -1;
        float mouthSumX = 0;
        for (int y = minY; y < minY + bh; y++) {
            for (int x = minX; x < minX + bw; x++) {
                float dx = (x + 0.5f - cx) / (bw / 2f), dy = (y + 0.5f - cy) / (bh / 2f);
                if (dx * dx + dy * dy > 0.8f || skin[y * gw + x]) continue;
                float height = (y + 0.5f - minY) / bh;
                add(sums[2], x, y);
                if (height >= 0.2f && height < 0.5f) {
                    add(sums[x + 0.5f < cx ? 0 : 1], x, y);
                } else if (height >= 0.6f && height < 0.9f) {
                    mouthCount++;
                    mouthSumX += x + 0.5f;
                    if (mouthLeft < 0 || x < mouthLeft % gw) mouthLeft = y * gw + x;
                    if (mouthRight < 0 || x > mouthRight % gw) mouthRight = y * gw + x;
                    mouthBottom = Math.max(mouthBottom, y);
                }
            }
        }
        float boxCells = bw * (float) bh;
        float eyesY = sums[0][2] + sums[1][2] > 0 ? (sums[0][1] + sums[1][1]) / (sums[0][2] + sums[1][2]) : 0;
        float eulerY = sums[2][2] > 0 ? clamp(90f * (sums[2][0] / sums[2][2] - cx) / (bw / 2f), -90, 90) : 0;
        float eulerX = eyesY > 0 ? clamp(90f * (minY + 0.35f * bh - eyesY) / (bh / 2f), -90, 90) : 0;
        float eulerZ = sums[0][2] > 0 && sums[1][2] > 0
                ? (float) -Math.toDegrees(Math.atan2(mean(sums[1], 1) - mean(sums[0], 1), mean(sums[1], 0) - mean(sums[0], 0))) : 0;
        List<FaceLandmark> landmarks = new ArrayList<>();
        if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
            if (sums[1][2] > 0) landmarks.add(landmark(FaceLandmark.LEFT_EYE, mean(sums[1], 0), mean(sums[1], 1), step));
            if (sums[0][2] > 0) landmarks.add(landmark(FaceLandmark.RIGHT_EYE, mean(sums[0], 0), mean(sums[0], 1), step));
            if (mouthCount > 0) {
                landmarks.add(landmark(FaceLandmark.MOUTH_LEFT, mouthRight % gw + 0.5f, mouthRight / gw + 0.5f, step));
                landmarks.add(landmark(FaceLandmark.MOUTH_RIGHT, mouthLeft % gw + 0.5f, mouthLeft / gw + 0.5f, step));
                landmarks.add(landmark(FaceLandmark.MOUTH_BOTTOM, mouthSumX / mouthCount, mouthBottom + 0.5f, step));
            }
            float noseX = sums[0][2] > 0 && sums[1][2] > 0 ? (mean(sums[0], 0) + mean(sums[1], 0)) / 2 : cx;
            landmarks.add(landmark(FaceLandmark.NOSE_BASE, noseX, minY + 0.6f * bh, step));
        }
        boolean classify = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL;
        float mouthWidth = mouthCount > 0 ? mouthRight % gw - mouthLeft % gw + 1 : 0;
        return new Face(new Rect(minX * step, minY * step, (minX + bw) * step, (minY + bh) * step), eulerX, eulerY, eulerZ, landmarks,
                classify ? clamp((mouthWidth / bw - 0.25f) / 0.25f, 0, 1) : null,
                classify ? clamp(sums[1][2] / (0.01f * boxCells), 0, 1) : null,
                classify ? clamp(sums[0][2] / (0.01f * boxCells), 0, 1) : null);
    }

    private static void add(float[] sum, int x, int y) {
        sum[0] += x + 0.5f;
        sum[1] += y + 0.5f;
        sum[2]++;
    }

    private static float mean(float[] sum, int axis) {
        return sum[axis] / sum[2];
    }

    private static FaceLandmark landmark(int type, float x, float y, int step) {
        return new FaceLandmark(type, new PointF(x * step, y * step));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static Bitmap upright(InputImage input) {
        Bitmap source = input.getBitmapInternal() != null ? input.getBitmapInternal() : fromYuv(input.getMediaImage());
        if (input.getRotationDegrees() == 0) return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(input.getRotationDegrees());
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** A YUV_420_888 image (BT.601) as ARGB. */
    private static Bitmap fromYuv(Image image) {
        int w = image.getWidth(), h = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer(), u = planes[1].getBuffer(), v = planes[2].getBuffer();
        int[] argb = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int luma = (y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride()) & 0xFF) - 16;
                int cb = (u.get((row / 2) * planes[1].getRowStride() + (col / 2) * planes[1].getPixelStride()) & 0xFF) - 128;
                int cr = (v.get((row / 2) * planes[2].getRowStride() + (col / 2) * planes[2].getPixelStride()) & 0xFF) - 128;
                int r = Math.max(0, Math.min(255, (298 * luma + 409 * cr + 128) >> 8));
                int g = Math.max(0, Math.min(255, (298 * luma - 100 * cb - 208 * cr + 128) >> 8));
                int b = Math.max(0, Math.min(255, (298 * luma + 516 * cb + 128) >> 8));
                argb[row * w + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }
}
