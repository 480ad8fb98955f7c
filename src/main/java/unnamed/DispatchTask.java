package unnamed;

import java.io.IOException;

/**
 * Captures every argument of one load-error callback so the call can run later as a Runnable.
 */
public final class DispatchTask implements Runnable {
    public final EventTarget target;
    public final Object listener;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final IOException error;
    public final boolean wasCanceled;

    public DispatchTask(EventTarget eventTarget, LoadEventListener loadEventListener, LoadInfo loadInfo, LoadData loadData, IOException iOException, boolean z) {
        this.target = eventTarget;
        this.listener = loadEventListener;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = iOException;
        this.wasCanceled = z;
    }

    /**
     * The listener is always a LoadEventListener, as the constructor requires.
     */
    @Override
    public final void run() {
        ((LoadEventListener) this.listener).onLoadError(this.target.windowIndex, this.target.periodId, this.loadInfo, this.loadData, this.error, this.wasCanceled);
    }
}
