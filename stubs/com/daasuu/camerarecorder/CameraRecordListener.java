package com.daasuu.camerarecorder;

/** Stand-in for CameraRecorder-android's listener (see CameraRecorder): the called member only. */
public interface CameraRecordListener {
    /** The video file is complete; called on the recorder's thread. */
    void onRecordComplete();
}
