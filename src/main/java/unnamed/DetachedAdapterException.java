package unnamed;

/**
 * The connection reported a detached adapter: the call may be sent again.
 */
public final class DetachedAdapterException extends RuntimeException {
    public DetachedAdapterException() {
        super("adapter is detached");
    }
}
