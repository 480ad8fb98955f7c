/*
 * Packs several unrelated helpers into one class, and the constructor used decides what its three
 * Object fields hold: an HTTP exchange over a call, finder and codec; a cache entry editor over a
 * cache, an entry and a written-flag array; a tracker over parallel count, state and change
 * arrays; a serial task queue over a lock, a deque and a reference; or a pair of float matrices
 * with a pool. The closed flag is shared by every role and means something different in each. Each
 * method casts the fields to its own role's types, so it must be called only on an object built by
 * the matching constructor.
 */
package unnamed;

import android.opengl.Matrix;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class CallExchange {
    public final Object call;
    public final Object finder;
    public final Object connection;
    public boolean closed;

    // Builds a rotation about the Y axis from entries 8 and 10 of the source matrix.
    public static void setNormalizedRotation(float[] matrix, float[] values) {
        // Resets to identity so only the four entries written below differ from it. Example:
        // values[10] = 3 and values[8] = 4 give magnitude 5, so entries 0 and 10 become 0.6, entry
        // 2 becomes 0.8 and entry 8 becomes -0.8. A zero magnitude makes the divisions yield NaN
        // or infinity.
        Matrix.setIdentityM(matrix, 0);
        float xx = values[10];
        float xz = values[8];
        float magnitude = (float) Math.sqrt(xx * xx + xz * xz);
        matrix[0] = values[10] / magnitude;
        matrix[2] = values[8] / magnitude;
        matrix[8] = -values[8] / magnitude;
        matrix[10] = matrix[0];
    }

    public void detach() {
        // Holds the cache lock so the editor check and the closed mark happen together, and a
        // second call after closing throws. The edit is aborted (false) only if this is still the
        // entry's current editor, but the exchange is marked closed either way.
        synchronized (connection) {
            if (closed) throw new IllegalStateException("Check failed.");
            if (Intrinsics.areEqual(((CacheEntry) call).currentEditor, this)) {
                ((Cache) connection).completeEdit(this, false);
            }
            closed = true;
        }
    }

    public IOException finishRequest(boolean responseDone, boolean requestDone, IOException e) {
        // Records any failure first, which marks this exchange and reports it to the connection,
        // then lets the call's messageDone decide which exception, if any, the caller sees. The
        // two flag checks only assert that the call is non-null.
        if (e != null) {
            trackFailure(e);
        }

        HttpCall httpCall = (HttpCall) call;
        if (requestDone) {
            Intrinsics.checkNotNullParameter(httpCall, "call");
        }
        if (responseDone) {
            Intrinsics.checkNotNullParameter(httpCall, "call");
        }

        return httpCall.messageDone(this, requestDone, responseDone, e);
    }

    public void complete() {
        // Same steps as detach, but the edit is committed with success true.
        synchronized (connection) {
            if (closed) throw new IllegalStateException("Check failed.");
            if (Intrinsics.areEqual(((CacheEntry) call).currentEditor, this)) {
                ((Cache) connection).completeEdit(this, true);
            }
            closed = true;
        }
    }

    public void detachOrMarkDone() {
        // Unlike detach this takes no lock and never marks closed: while still the editor, a
        // read-only cache aborts the edit and any other cache just has the entry flagged as
        // written.
        CacheEntry entry = (CacheEntry) call;
        if (Intrinsics.areEqual(entry.currentEditor, this)) {
            if (((Cache) connection).readOnly) {
                ((Cache) connection).completeEdit(this, false);
            } else {
                entry.written = true;
            }
        }
    }

    public RealConnection getTunnelConnection() {
        // Throws unless the codec's connection is a RealConnection, so callers never get null.
        Connection current = ((ExchangeCodec) connection).getConnection();

        RealConnection realConnection = current instanceof RealConnection ? (RealConnection) current : null;
        if (realConnection == null) {
            throw new IllegalStateException("no connection for CONNECT tunnels");
        }
        return realConnection;
    }

    public int[] getUpdatedStates() {
        // Computes changes only while the flag is set, then clears it, and otherwise returns null.
        // Each index gets 1 when its count turned positive, 2 when it fell to zero or below, and 0
        // when unchanged. Example: counts {0, 3} with states {true, false} give {2, 1}, and the
        // states become {false, true}. A clone is returned so the caller cannot alter the shared
        // change array.
        synchronized (this) {
            if (closed) {
                long[] counts = (long[]) call;
                int i = 0;
                for (long count : counts) {
                    int next = i + 1;
                    boolean active = count > 0;
                    boolean[] states = (boolean[]) finder;
                    if (active != states[i]) {
                        ((int[]) connection)[i] = !active ? 2 : 1;
                    } else {
                        ((int[]) connection)[i] = 0;
                    }
                    states[i] = active;
                    i = next;
                }
                closed = false;
                return (int[]) ((int[]) connection).clone();
            }
        }
        return null;
    }

    public ByteSink openSource(int i) {
        Cache cache = (Cache) connection;
        synchronized (cache) {
            // Under the cache lock a closed exchange throws, and an exchange that is no longer the
            // entry's editor gets an EmptySink instead of a file.
            if (closed) throw new IllegalStateException("Check failed.");
            if (Intrinsics.areEqual(((CacheEntry) call).currentEditor, this)) {
                // For an entry that is not yet readable, index i is marked as written; the flag
                // array exists only in that case and has two slots, so i must be 0 or 1.
                if (!((CacheEntry) call).readable) {
                    boolean[] writtenFlags = (boolean[]) finder;
                    Intrinsics.checkNotNull(writtenFlags);
                    writtenFlags[i] = true;
                }
                FileRef fileRef = (FileRef) ((CacheEntry) call).cleanFiles.get(i);
                try {
                    Journal journal = cache.journal;
                    journal.getClass();
                    Intrinsics.checkNotNullParameter(fileRef, "file");
                    // The opened file sink is wrapped in a ForwardingSink carrying an OnDisposed
                    // callback tied to the cache and this exchange; a missing file yields an
                    // EmptySink instead of an exception.
                    return new ForwardingSink(journal.openFile(fileRef), new OnDisposed(1, cache, this));
                } catch (FileNotFoundException ignored) {
                    return new EmptySink();
                }
            }
            return new EmptySink();
        }
    }

    public TypedValue2 openResponseBody(HttpResponse response) throws IOException {
        // Reads the Content-Type header and content length before opening the body, then wraps the
        // body source in a FetchSource bound to this exchange and that length. Any IOException is
        // recorded through trackFailure before it is rethrown.
        try {
            String s = HttpResponse.header(response, "Content-Type");
            long l = ((ExchangeCodec) connection).contentLength(response);
            BufferedSource bufferedSource = ((ExchangeCodec) connection).openResponseBodySource(response);
            return new TypedValue2(s, l, ArrayBinarySearch.buffer(new FetchSource(this, bufferedSource, l)), 0);
        } catch (IOException e) {
            Intrinsics.checkNotNullParameter((HttpCall) call, "call");
            trackFailure(e);
            throw e;
        }
    }

    public Response readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            Response response = ((ExchangeCodec) connection).readResponseHeaders(expectContinue);
            // A null from the codec is passed through without linking anything to it.
            if (response == null) return null;

            // Links the response back to this exchange and sets a PingCallback as its close
            // handler.
            response.exchange = this;
            response.onClose = new PingCallback(this, 11);
            return response;
        } catch (IOException e) {
            Intrinsics.checkNotNullParameter((HttpCall) call, "call");
            trackFailure(e);
            throw e;
        }
    }

    public void execute(Runnable runnable, Executor executor) {
        // Serial execution: under the lock object, a queue already marked running only enqueues
        // the task with its executor; otherwise this call claims the flag and dispatches the task
        // after leaving the lock.
        synchronized (call) {
            if (closed) {
                ((ArrayDeque) finder).add(new TaskEntry(runnable, executor));
                return;
            }
            closed = true;
        }
        executeOn(runnable, executor);
    }

    public void trackFailure(IOException e) {
        // Marks the exchange failed and reports the error, with the call, to the codec's current
        // connection.
        closed = true;
        ((ExchangeCodec) connection).getConnection().connectionFailed((HttpCall) call, e);
    }

    public void runNextTask() {
        TaskEntry taskEntry;
        // Takes the next queued task under the lock; an empty queue clears the running flag so the
        // next execute call dispatches directly.
        synchronized (call) {
            if (((ArrayDeque) finder).isEmpty()) {
                this.closed = false;
                return;
            }
            taskEntry = (TaskEntry) ((ArrayDeque) finder).remove();
        }
        Executor executor = taskEntry.executor;
        executeOn(taskEntry.runnable, executor);
    }

    public void executeOn(Runnable runnable, Executor executor) {
        // Wraps the task in a ClientUnregisterRunnable tied to this queue. If the executor rejects
        // it, the queue moves on to the next task, so it does not stay marked as running with
        // nothing dispatched.
        ClientUnregisterRunnable runnableWrapper = new ClientUnregisterRunnable(14, this, runnable);
        try {
            executor.execute(runnableWrapper);
        } catch (RejectedExecutionException ignored) {
            runNextTask();
        }
    }

    public CallExchange(HttpCall call, ExchangeFinder finder, ExchangeCodec codec) {
        // HTTP exchange role: call and finder are checked for null, the codec is not.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(finder, "finder");

        this.call = call;
        this.finder = finder;
        this.connection = codec;
    }

    public CallExchange(Cache cache, CacheEntry entry) {
        // Cache editor role; the written-flag array is created only for entries that are not yet
        // readable.
        connection = cache;
        this.call = entry;
        finder = entry.readable ? null : new boolean[2];
    }

    public CallExchange(int size) {
        // Tracker role: three parallel arrays of equal length, one slot per tracked index.
        call = new long[size];
        finder = new boolean[size];
        connection = new int[size];
    }

    // Variant 4 holds the task queue state; every other variant holds matrix buffers.
    public CallExchange(int kind, boolean ignored) {
        // Any kind other than 4 gets two 16-float matrices and an ObjectPool built with 4.
        switch (kind) {
            case 4:
                call = new Object();
                finder = new ArrayDeque();
                connection = new AtomicReference();
                return;
            default:
                call = new float[16];
                finder = new float[16];
                connection = new ObjectPool(4);
                return;
        }
    }
}
