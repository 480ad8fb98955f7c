/*
 * Runs tasks through the delegate executor, submitting the single shared worker only when no
 * submission is already pending. The worker receives this executor, so the queue, runState and
 * runCount are shared with it, all guarded by the queue's lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SequentialExecutor implements Executor {
  public final Executor delegate;

  public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

  public int runState = IDLE;

  public final WorkerRunnable worker = new WorkerRunnable(this, 25);

  private static final int IDLE = 1;

  private static final int RUNNING = 2;

  private static final int QUEUED = 3;

  private static final int QUEUING = 4;

  public long runCount = 0;

  public SequentialExecutor(Executor delegate) {
    this.delegate = Objects.requireNonNull(delegate);
  }

  @Override
  public final void execute(final Runnable runnable) {
    Objects.requireNonNull(runnable);
    final long oldRunCount;
    RunnableWrapper wrapped;
    synchronized (queue) {
      // While a worker submission is pending, tasks only join the queue, unwrapped, and no new
      // submission is made.
      if (runState == QUEUING || runState == QUEUED) {
        queue.add(runnable);
        return;
      }
      oldRunCount = runCount;
      // Wrapped so that removeLastOccurrence can find this exact entry if the delegate fails.
      wrapped = new RunnableWrapper(runnable, 1);
      queue.add(wrapped);
      runState = RUNNING;
    }
    try {
      delegate.execute(worker);
    } catch (RuntimeException | Error e) {
      synchronized (queue) {
        boolean removed = (runState == IDLE || runState == RUNNING) && queue.removeLastOccurrence(wrapped);
        // a rejection is swallowed when the task was already taken from the queue
        if (!(e instanceof RejectedExecutionException) || removed) {
          throw e;
        }
      }
      return;
    }
    // This read happens outside the lock; the check is repeated under the lock below.
    if (runState != RUNNING) {
      return;
    }
    synchronized (queue) {
      // An unchanged runCount means the worker has not run since this submission, so the state
      // becomes QUEUED and later tasks only queue.
      if (runCount == oldRunCount && runState == RUNNING) {
        runState = QUEUED;
      }
    }
  }
}
