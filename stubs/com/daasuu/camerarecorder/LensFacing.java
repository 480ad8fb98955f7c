package com.daasuu.camerarecorder;

/** Stand-in for CameraRecorder-android's lens choice (see CameraRecorder). */
public enum LensFacing {
    FRONT, BACK
}
