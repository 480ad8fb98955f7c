/*
 * Mutable position and scale for one id, starting at the origin with scale 1.
 */
package unnamed;

public final class ScaleState {
    public final int id;
    public int x;
    public int y;
    public float scaleX;
    public float scaleY;

    public ScaleState(int i) {
        this.id = i;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }
}
