package unnamed;

/**
 * Node with an owner thread and a next link; the no-arg constructor records the creating thread.
 */
public final class ThreadAnchor {
    public volatile Thread owner;
    public volatile ThreadAnchor next;

    public static final ThreadAnchor SENTINEL = new ThreadAnchor(0);

    public ThreadAnchor() {
        ListenableFuture.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Creates an anchor without registering the current thread.
    public ThreadAnchor(int unused) {
    }
}
