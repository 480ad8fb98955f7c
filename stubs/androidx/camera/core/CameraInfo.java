package androidx.camera.core;

import androidx.lifecycle.LiveData;

/** Stand-in for CameraX's CameraInfo (see StandInCamera): the called members only. */
public interface CameraInfo {
    LiveData<Integer> getTorchState();

    boolean hasFlashUnit();

    int getSensorRotationDegrees();

    int getSensorRotationDegrees(int relativeRotation);
}
