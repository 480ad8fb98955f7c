/*
 * Each camera frame passes through analyze once, and face detection finishes asynchronously. The
 * frame therefore stays open until the detector's completion listener has finished. That listener
 * rebuilds the overlay's graphics list under the overlay's lock on every result, then repaints it
 * with postInvalidate.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;
import com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.camerax.GraphicOverlay;

import java.util.Collections;
import java.util.List;

/**
 * The photo screen's live face check: while analyzing, each frame goes to the face detector; the
 * faces' boxes are drawn on the overlay (scaled as the preview fills it) and faceFound tells
 * whether the last frame had one. A waiting frameCallback gets the next frame itself.
 */
public final class FaceFrameAnalyzer implements ImageAnalysis.Analyzer {
    public final GraphicOverlay graphicOverlay;
    public final FaceRecognition recognition;
    public volatile boolean analyzing = true;
    public boolean wasAnalyzing;
    public volatile boolean faceFound;
    public volatile FrameCaptureCallback frameCallback;
    private final Paint paint = new Paint();

    public FaceFrameAnalyzer(GraphicOverlay graphicOverlay, FaceRecognition recognition) {
        this.graphicOverlay = graphicOverlay;
        this.recognition = recognition;
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    @Override
    public void analyze(ImageProxy image) {
        FaceDetector client = recognition.client;
        // A frame that is not analyzed, or that arrives before a detector exists, is closed here,
        // because every path must close its frame.
        if (!analyzing || client == null) {
            image.close();
            return;
        }
        // The callback is cleared before it is called, so one setting gets one frame. It is served
        // only while analyzing is true, and afterwards analyzing takes the value of wasAnalyzing.
        FrameCaptureCallback callback = frameCallback;
        if (callback != null) {
            frameCallback = null;
            analyzing = wasAnalyzing;
            callback.onFrame(image.toBitmap());
        }
        int rotation = image.getImageInfo().getRotationDegrees();
        // For 90 and 270 degree rotations the width and height are swapped, so they match the
        // upright image the detector sees.
        int width = rotation % 180 == 0 ? image.getWidth() : image.getHeight();
        int height = rotation % 180 == 0 ? image.getHeight() : image.getWidth();
        client.process(InputImage.fromMediaImage(image.getImage(), rotation)).addOnCompleteListener(task -> {
            List<Face> faces = task.isSuccessful() ? task.getResult() : Collections.emptyList();
            faceFound = !faces.isEmpty();
            // The scale fills the overlay and centres the crop. A 480 by 640 upright frame on a
            // 1080 by 1920 overlay gives scale max(2.25, 3) = 3, dx = -180 and dy = 0, so a box
            // whose left edge is at 100 lands at 120.
            float scale = Math.max(graphicOverlay.getWidth() / (float) width, graphicOverlay.getHeight() / (float) height);
            float dx = (graphicOverlay.getWidth() - width * scale) / 2, dy = (graphicOverlay.getHeight() - height * scale) / 2;
            synchronized (graphicOverlay.lock) {
                graphicOverlay.graphics.clear();
                if (graphicOverlay.getAddEnabled()) {
                    for (Face face : faces) {
                        Rect box = face.getBoundingBox();
                        graphicOverlay.graphics.add(new GraphicItem(new RectF(box.left * scale + dx, box.top * scale + dy, box.right * scale + dx, box.bottom * scale + dy), paint));
                    }
                }
            }
            graphicOverlay.postInvalidate();
            // The frame is closed only here, after detection has finished, whether it succeeded or
            // not.
            image.close();
        });
    }
}
