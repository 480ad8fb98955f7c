package androidx.camera.core;

/** Stand-in for CameraX's ImageInfo (see StandInCamera). */
public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
