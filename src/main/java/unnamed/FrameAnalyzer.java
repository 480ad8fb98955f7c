package unnamed;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

/**
 * The face control's analyzer: each frame goes to the face detector, and its result to the
 * activity's state machine (FaceStepDispatcher), which hands the frame back through
 * onFrameProcessed. A reset request drops the next frame unexamined.
 */
public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    public final FaceDetector detector;
    public final FaceVerificationActivity activity;
    public volatile boolean resetRequested;

    public FrameAnalyzer(FaceDetectorOptions options, FaceVerificationActivity activity) {
        this.detector = FaceDetection.getClient(options);
        this.activity = activity;
    }

    @Override
    public void analyze(ImageProxy image) {
        if (resetRequested || image.getImage() == null) {
            resetRequested = false;
            image.close();
            return;
        }
        detector.process(InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees()))
                .addOnCompleteListener(new FaceStepDispatcher(this, image));
    }

    /** The frame is done with: the camera may deliver the next one. */
    public void onFrameProcessed(ImageProxy image, boolean processed) {
        image.close();
    }
}
