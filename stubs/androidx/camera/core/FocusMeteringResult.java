package androidx.camera.core;

/** Stand-in for CameraX's FocusMeteringResult (see StandInCamera). */
public final class FocusMeteringResult {
    private final boolean focusSuccessful;

    FocusMeteringResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }

    public boolean isFocusSuccessful() {
        return focusSuccessful;
    }
}
