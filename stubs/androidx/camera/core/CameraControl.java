package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for CameraX's CameraControl (see StandInCamera): the called members only. */
public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action);
}
