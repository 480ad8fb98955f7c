/*
 * Pairs a rectangle with the Paint it is drawn with. Both references are fixed when the item is
 * built.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;

/** One box that GraphicOverlay draws. */
public final class GraphicItem {
    public final RectF rect;
    public final Paint paint;

    public GraphicItem(RectF rect, Paint paint) {
        this.rect = rect;
        this.paint = paint;
    }
}
