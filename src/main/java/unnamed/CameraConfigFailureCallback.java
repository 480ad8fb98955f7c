/*
 * Handles the outcome of a camera configuration future. Success does nothing, and a failure is
 * sorted by exception type. A RequestException, such as the one CameraTaskDispatcher.apply builds
 * for a null surface, is traced to the attached session configuration that lists its surface, and
 * that configuration's first error listener is posted to the main thread. A cancellation is only
 * logged. Any other failure may first record a StateError and is then logged when it is an access
 * or timeout error.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class CameraConfigFailureCallback implements FutureResultCallback {
    public final Camera2Impl camera;

    public CameraConfigFailureCallback(Camera2Impl camera) {
        this.camera = camera;
    }

    @Override
    public void onFailure(Throwable e) {
        // A RequestException is handled entirely in its own branch and returns early, so the state
        // update below never runs for it.
        boolean surfaceClosed = e instanceof RequestException;
        SessionSettings match = null;

        if (surfaceClosed) {
            Camera2Impl owner = camera;
            DeferredSurface surface = ((RequestException) e).request;
            for (SessionSettings settings : (Collection<SessionSettings>) owner.useCaseAttachState.getAttachedSessionConfigs()) {
                if (settings.getSurfaces().contains(surface)) {
                    match = settings;
                    break;
                }
            }

            // If no attached configuration lists the surface, nothing is posted. Only listener 0
            // is notified even when several are registered.
            if (match != null) {
                Camera2Impl target = this.camera;
                target.getClass();
                HandlerExecutor executor = Log2.mainThreadExecutor();
                List listeners = match.errorListeners;
                if (!listeners.isEmpty()) {
                    SessionErrorListener listener = (SessionErrorListener) listeners.get(0);
                    target.debugLog("Posting surface closed", new Throwable());
                    executor.execute(new TaskRunner2(listener, match));
                }
            }
            return;
        }

        if (e instanceof CancellationException) {
            this.camera.debugLog("Unable to configure camera cancelled", null);
            return;
        }

        // When the state is 4, it is set to 4 again, this time carrying a StateError built from
        // the failure.
        if (this.camera.state == 4) {
            this.camera.setState(4, new StateError(4, e), true);
        }

        if (e instanceof CameraAccessException) {
            this.camera.debugLog("Unable to configure camera due to " + e.getMessage(), null);
        } else if (e instanceof TimeoutException) {
            Logger.error("Camera2CameraImpl", "Unable to configure camera " + this.camera.cameraDetails.id + ", timeout!");
        }

    }

    @Override
    public void onSuccess(Object o) {
        Void v = (Void) o;
    }
}
