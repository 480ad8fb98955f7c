package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * The stand-in camera's frame as an ImageProxy (see StandInCamera): the frame's pixels as
 * YUV_420_888 (BT.601, planar, chroma subsampled 2x2), upright, the whole frame as crop.
 */
final class FrameProxy implements ImageProxy, ImageInfo {
    private final Bitmap frame;
    private final long timestamp;
    private final Runnable onClose;
    private Image image;

    FrameProxy(Bitmap frame, long timestamp, Runnable onClose) {
        this.frame = frame;
        this.timestamp = timestamp;
        this.onClose = onClose;
    }

    @Override
    public void close() {
        onClose.run();
    }

    @Override
    public Rect getCropRect() {
        return new Rect(0, 0, frame.getWidth(), frame.getHeight());
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getHeight() {
        return frame.getHeight();
    }

    @Override
    public int getWidth() {
        return frame.getWidth();
    }

    @Override
    public ImageInfo getImageInfo() {
        return this;
    }

    @Override
    public int getRotationDegrees() {
        return 0;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public synchronized Image getImage() {
        if (image == null) image = new YuvImage(frame, timestamp);
        return image;
    }

    @Override
    public Bitmap toBitmap() {
        return frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp;
        private final Plane[] planes;

        YuvImage(Bitmap frame, long timestamp) {
            width = frame.getWidth();
            height = frame.getHeight();
            this.timestamp = timestamp;
            int cw = (width + 1) / 2;
            int ch = (height + 1) / 2;
            int[] argb = new int[width * height];
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height];
            byte[] u = new byte[cw * ch];
            byte[] v = new byte[cw * ch];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int c = argb[row * width + col];
                    int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                    y[row * width + col] = (byte) Math.max(0, Math.min(255, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                    if (row % 2 == 0 && col % 2 == 0) {
                        int i = (row / 2) * cw + col / 2;
                        u[i] = (byte) Math.max(0, Math.min(255, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                        v[i] = (byte) Math.max(0, Math.min(255, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                    }
                }
            }
            planes = new Plane[]{new YuvPlane(y, width), new YuvPlane(u, cw), new YuvPlane(v, cw)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class YuvPlane extends Image.Plane {
        private final byte[] bytes;
        private final int rowStride;

        YuvPlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes);
        }
    }
}
