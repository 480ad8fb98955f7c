/*
 * Carries the outcome of one face-control step: the item and view state, a bitmap with its
 * rotation, sensor readings and head Euler angles. item, state, rotationDegrees and blurDisabled
 * are final. bitmap, the angles and the sensor values can be changed after construction.
 */
package com.zalvolia.my.data.model;

import android.graphics.Bitmap;

import unnamed.BaseState;
import unnamed.ViewState;

public class FaceControlStepResult {

    /**
     * The arguments take currentSensorValue before sensorMaxValue, and the angles in X, Y, Z
     * order, which differs from the order the fields are declared in. Callers passing positional
     * floats must follow this signature.
     */
    public FaceControlStepResult(BaseState item, ViewState state, Bitmap bitmap, int rotationDegrees, boolean blurDisabled, float currentSensorValue, float sensorMaxValue, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ) {
        this.item = item;
        this.state = state;
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
        this.blurDisabled = blurDisabled;
        this.sensorMaxValue = sensorMaxValue;
        this.currentSensorValue = currentSensorValue;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    public final BaseState item;
    public final ViewState state;
    public Bitmap bitmap;
    public final int rotationDegrees;
    public float headEulerAngleY;
    public float headEulerAngleX;
    public float headEulerAngleZ;

    public float currentSensorValue;
    public float sensorMaxValue;
    public final boolean blurDisabled;
}
