/*
 * A BaseDrawable that always reports itself as stateful and otherwise inherits everything.
 */
package unnamed;

public final class StatefulDrawable extends BaseDrawable {
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulDrawable(DrawableOwner owner) {
        super(owner);
    }
}
