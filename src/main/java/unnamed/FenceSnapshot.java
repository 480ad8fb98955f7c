package unnamed;

import java.util.List;

/**
 * The fences of the main list (GeoFenceItem) and the page shown, whose fence is updated first.
 */
public final class FenceSnapshot {
    public final int position;
    public List fences;

    public FenceSnapshot(int position, List fences) {
        this.position = position;
        this.fences = fences;
    }
}
