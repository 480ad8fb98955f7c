/*
 * Builds face-detection option values; setPerformanceMode drops its argument, so fast and accurate
 * modes give equal options, whereas ML Kit keeps the mode.
 */
package com.google.mlkit.vision.face;

/** Stand-in for ML Kit's FaceDetectorOptions (see FaceDetection). */
public final class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    final int landmarkMode;
    final int classificationMode;
    final float minFaceSize;

    FaceDetectorOptions(int landmarkMode, int classificationMode, float minFaceSize) {
        this.landmarkMode = landmarkMode;
        this.classificationMode = classificationMode;
        this.minFaceSize = minFaceSize;
    }

    public static final class Builder {
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private float minFaceSize = 0.1f;

        /** The stand-in's rule is the same in both modes. */
        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(landmarkMode, classificationMode, minFaceSize);
        }
    }
}
