package unnamed;

import android.util.Size;
import android.view.Surface;

/**
 * Target given a Surface, its size and a state callback; it can be closed.
 */
public interface SurfaceOutputTarget {
    void setSurface(int i, Surface surface);

    void setSize(Size size);

    void setCallback(SurfaceStateCallback callback);

    SurfaceDetails getSurfaceInfo();

    void close();
}
