package androidx.camera.core;

/** Stand-in for CameraX's Camera (see StandInCamera): the called members only. */
public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
