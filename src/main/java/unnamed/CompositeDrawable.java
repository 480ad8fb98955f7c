/*
 * Draws a group of shadow operations as one, passing each child this group's own transform.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeDrawable extends ShadowOperation {
    public final ArrayList children;
    public final Matrix transform;

    public CompositeDrawable(ArrayList arrayList, Matrix matrix) {
        super();
        this.children = arrayList;
        this.transform = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPaints shadowPaints, int i, Canvas canvas) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((ShadowOperation) it.next()).draw(this.transform, shadowPaints, i, canvas);
        }
    }
}
