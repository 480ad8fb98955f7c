/*
 * Tracks whether one camera id is free, using the CameraManager's availability events; events for
 * other ids are ignored. When that camera becomes available again while the controller's state is
 * 2, the controller's preview is reset with false.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {

	public final CameraController owner;
	public final String cameraId;
	public boolean available = true;

	public CameraAvailabilityCallback(CameraController owner, String cameraId) {
		this.owner = owner;
		this.cameraId = cameraId;
	}

	@Override
	public final void onCameraAvailable(String cameraId) {
		if (this.cameraId.equals(cameraId)) {
			available = true;
			CameraController controller = owner;

			if (controller.state == 2) {
				controller.resetPreview(false);
			}
		}
	}

	@Override
	public final void onCameraUnavailable(String cameraId) {
		if (this.cameraId.equals(cameraId)) {
			available = false;
		}
	}

}
