package androidx.camera.core;

/** Stand-in for CameraX's MeteringPoint (see StandInCamera): a point of the frame, 0..1 each way. */
public final class MeteringPoint {
    final float x;
    final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
