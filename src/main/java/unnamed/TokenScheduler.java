/*
 * Posts one delayed task per token on a handler, delayMillis after scheduling. Scheduling the same
 * token again replaces its map entry and removes the earlier post from the handler. cancel removes
 * the token's entry and its post. Map access is guarded by lock, while handler calls happen
 * outside it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public final class TokenScheduler {
    public final HandlerScheduler scheduler;
    public final LinkedHashMap pendingTasks;
    public final Object lock;
    public final MultiTypeHolder listener;
    public final long delayMillis;

    public TokenScheduler(HandlerScheduler runnableScheduler, MultiTypeHolder listener) {
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        // Ninety minutes is 5,400,000 ms, and every schedule call uses this delay.
        long defaultDelayMillis = TimeUnit.MINUTES.toMillis(90L);

        this.scheduler = runnableScheduler;
        this.listener = listener;
        this.delayMillis = defaultDelayMillis;
        this.lock = new Object();
        this.pendingTasks = new LinkedHashMap();
    }

    public final void cancel(Token token) {
        Intrinsics.checkNotNullParameter(token, "token");

        Runnable pendingTask;
        synchronized (this.lock) {
            // A token that was never scheduled, or was already cancelled, gives null here and
            // nothing is removed from the handler.
            pendingTask = (Runnable) this.pendingTasks.remove(token);
        }

        if (pendingTask != null) {
            this.scheduler.handler.removeCallbacks(pendingTask);
        }
    }

    public final void schedule(Token token) {
        RunnableAction task = new RunnableAction(26, this, token);

        Runnable previousTask;
        synchronized (this.lock) {
            // put returns the task it replaced, so only the newest post for a token stays queued.
            previousTask = (Runnable) this.pendingTasks.put(token, task);
        }

        if (previousTask != null) {
            this.scheduler.handler.removeCallbacks(previousTask);
        }

        HandlerScheduler runnableScheduler = this.scheduler;
        long delay = this.delayMillis;
        // Posted after the lock is released, using the task that was stored for this token.
        runnableScheduler.handler.postDelayed(task, delay);
    }
}
