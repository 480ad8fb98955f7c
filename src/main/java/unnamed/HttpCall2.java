/*
 * Contract for a call that can run synchronously through execute or asynchronously through
 * enqueue, and that can be cancelled or cloned.
 */
package unnamed;

import java.io.IOException;

public interface HttpCall2<T> extends Cloneable {
    ViewHolderSlot execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    RequestBody timeout();

    boolean isCanceled();

    HttpCall2 cloneCall();
}
