package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for CameraX's ImageCapture (see StandInCamera): a capture writes the camera's current
 * frame to the file as a JPEG (quality 95); a horizontally reversed capture is marked so by its
 * EXIF orientation (2, flip horizontal), as CameraX does.
 */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAMERA_CLOSED = 3;

    private final Executor ioExecutor;

    ImageCapture(Executor ioExecutor) {
        this.ioExecutor = ioExecutor;
    }

    @Override
    void onFrame(Bitmap frame) {
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        StandInCamera bound = camera;
        if (bound == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        Bitmap frame = bound.latestFrame();
        ioExecutor.execute(() -> {
            try {
                try (OutputStream out = new FileOutputStream(options.file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                if (options.metadata != null && options.metadata.reversedHorizontal) {
                    ExifInterface exif = new ExifInterface(options.file.getAbsolutePath());
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
                    exif.saveAttributes();
                }
                executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
            } catch (IOException e) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the picture", e)));
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Metadata {
        boolean reversedHorizontal;

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final Metadata metadata;

        OutputFileOptions(File file, Metadata metadata) {
            this.file = file;
            this.metadata = metadata;
        }

        public static final class Builder {
            private final File file;
            private Metadata metadata;

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, metadata);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private Executor ioExecutor;

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setIoExecutor(Executor executor) {
            ioExecutor = executor;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(ioExecutor != null ? ioExecutor : Executors.newSingleThreadExecutor());
        }
    }
}
