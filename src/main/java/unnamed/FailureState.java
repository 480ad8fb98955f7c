/*
 * Records a failure cause with a handled flag kept as an int, 1 for handled and 0 otherwise, so
 * HANDLED_UPDATER can change it atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class FailureState {
    public final Throwable cause;
    // Looked up by name through reflection
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(FailureState.class, "_handled");
    private volatile int _handled;

    public FailureState(Throwable th, boolean z) {
        this.cause = th;
        this._handled = z ? 1 : 0;
    }

    @Override
    public final String toString() {
        // Uses the runtime class name, so a subclass prints its own name before the bracketed
        // cause.
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
