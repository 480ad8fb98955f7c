package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

/** Stand-in for CameraX's ImageProxy (see StandInCamera): one YUV_420_888 frame. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    Rect getCropRect();

    int getFormat();

    int getHeight();

    int getWidth();

    ImageInfo getImageInfo();

    Image getImage();

    Bitmap toBitmap();
}
