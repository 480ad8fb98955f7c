package androidx.camera.core;

/** Stand-in for CameraX's MeteringPointFactory (see StandInCamera): view points to frame points. */
public abstract class MeteringPointFactory {
    protected abstract float[] convertPoint(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        float[] point = convertPoint(x, y);
        return new MeteringPoint(point[0], point[1]);
    }
}
