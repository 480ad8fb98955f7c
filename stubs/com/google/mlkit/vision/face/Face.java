/*
 * Holds the values FaceDetection worked out for one face; getLandmark returns the first landmark
 * of the given type from that list, else null.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.List;

/** Stand-in for ML Kit's Face (see FaceDetection for how each value is found). */
public final class Face {
    private final Rect boundingBox;
    private final float eulerX;
    private final float eulerY;
    private final float eulerZ;
    private final List<FaceLandmark> landmarks;
    private final Float smilingProbability;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;

    Face(Rect boundingBox, float eulerX, float eulerY, float eulerZ, List<FaceLandmark> landmarks,
         Float smilingProbability, Float leftEyeOpenProbability, Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.landmarks = landmarks;
        this.smilingProbability = smilingProbability;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return eulerX;
    }

    public float getHeadEulerAngleY() {
        return eulerY;
    }

    public float getHeadEulerAngleZ() {
        return eulerZ;
    }

    /** Null when landmarks were not asked for or the landmark was not found. */
    public FaceLandmark getLandmark(int landmarkType) {
        for (FaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == landmarkType) return landmark;
        }
        return null;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
