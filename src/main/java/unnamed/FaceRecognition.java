package unnamed;

import com.google.mlkit.vision.face.FaceDetector;

/** The photo screen's face detector; client stays null when it could not be made. */
public final class FaceRecognition {
    public FaceDetector client;
}
