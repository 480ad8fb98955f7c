package androidx.camera.core;

/** Stand-in for CameraX's ImageCaptureException (see StandInCamera). */
public final class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
