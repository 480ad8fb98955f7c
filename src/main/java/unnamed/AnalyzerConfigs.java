/*
 * Holds one shared face detector configuration, built on first access and reused after that.
 */
package unnamed;

import com.google.mlkit.vision.face.FaceDetectorOptions;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The face control's detector options: landmarks and eye/smile classification, made once. */
public final class AnalyzerConfigs {
    /**
     * Fast mode favours speed over accuracy, and all landmarks and classifications are turned on.
     */
    public static final Lazy<FaceDetectorOptions> lazyConfig = LazyKt.lazy(() -> new FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build());
}
