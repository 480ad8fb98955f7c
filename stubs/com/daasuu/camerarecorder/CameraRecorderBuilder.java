/*
 * Builds a CameraRecorder; it ignores the GLSurfaceView, into which the library draws its preview.
 */
package com.daasuu.camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import androidx.lifecycle.LifecycleOwner;

/** Stand-in for CameraRecorder-android's builder (see CameraRecorder): the called members only. */
public final class CameraRecorderBuilder {
    private final Activity activity;
    private LensFacing lensFacing = LensFacing.FRONT;
    private CameraRecordListener listener;

    public CameraRecorderBuilder(Activity activity, GLSurfaceView glSurfaceView) {
        this.activity = activity;
    }

    public CameraRecorderBuilder cameraRecordListener(CameraRecordListener listener) {
        this.listener = listener;
        return this;
    }

    public CameraRecorderBuilder lensFacing(LensFacing lensFacing) {
        this.lensFacing = lensFacing;
        return this;
    }

    /** Opens the camera on the activity's lifecycle. */
    public CameraRecorder build() {
        return new CameraRecorder((LifecycleOwner) activity, lensFacing, listener);
    }
}
