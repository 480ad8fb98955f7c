/*
 * Camera device state callback that ignores every event: opened, closed, disconnected and error,
 * including the error code, with no action taken on the device passed in.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public final class NoOpCameraStateCallback extends CameraDevice.StateCallback {
    public NoOpCameraStateCallback() {
    }

    @Override
    public final void onClosed(CameraDevice cameraDevice) {
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int i) {
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
    }
}
