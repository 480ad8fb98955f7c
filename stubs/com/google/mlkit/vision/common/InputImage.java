package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

/**
 * Stand-in for ML Kit's InputImage (ML Kit is not served; README "Stand-ins"; the face rule is in
 * com.google.mlkit.vision.face.FaceDetection): a bitmap or a YUV_420_888 media image with the
 * rotation that makes it upright.
 */
public final class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final int rotationDegrees;
    private final int width;
    private final int height;

    private InputImage(Bitmap bitmap, Image mediaImage, int rotationDegrees, int width, int height) {
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, rotationDegrees, bitmap.getWidth(), bitmap.getHeight());
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(null, image, rotationDegrees, image.getWidth(), image.getHeight());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** The bitmap it was made from; null for a media image. */
    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    /** The media image it was made from; null for a bitmap. */
    public Image getMediaImage() {
        return mediaImage;
    }
}
