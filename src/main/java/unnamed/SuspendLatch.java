/*
 * Single-holder slot. The first acquire moves the state from null to a marker and succeeds. Later
 * acquires fail until release sets the state back to null. Release returns a shared constant array
 * instead of waiters to resume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

public final class SuspendLatch extends SuspendSlotBase {

    @Override
    public final boolean tryAcquire(SharedFlowBase node) {
        if (STATE.get(this) != null) return false;
        STATE.set(this, DrawableHelper.IDLE);
        return true;
    }

    @Override
    public final Continuation[] release(SharedFlowBase node) {
        STATE.set(this, null);
        return ClassNames.EMPTY_CONTINUATIONS;
    }

    private volatile Object _state;

    public static final AtomicReferenceFieldUpdater STATE = AtomicReferenceFieldUpdater.newUpdater(SuspendLatch.class, Object.class, "_state");
}
