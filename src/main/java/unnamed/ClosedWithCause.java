/*
 * Channel state marking a close with a throwable cause, which may be null. Equality and hashing
 * depend on the cause alone, with a null cause hashing to 0, and a null cause prints as
 * Closed(null).
 */
package unnamed;

public final class ClosedWithCause extends ChannelState {
    public final Throwable cause;

    public ClosedWithCause(Throwable th) {
        this.cause = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ClosedWithCause) && Intrinsics.areEqual(this.cause, ((ClosedWithCause) obj).cause)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Throwable th = this.cause;
        return th != null ? th.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ')';
    }
}
