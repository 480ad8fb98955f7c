/*
 * Defers one load-error callback: it captures the dispatcher, listener, load details, error and
 * cancel flag, and run delivers them to the listener later.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import java.io.IOException;

public final class DispatchTask implements Runnable {
    /**
     * Supplies the window index and media period id sent with the callback.
     */
    public final MediaSourceEventListener.EventDispatcher target;
    public final Object listener;
    public final LoadEventInfo loadInfo;
    public final MediaLoadData loadData;
    /**
     * The IOException reported to the listener.
     */
    public final IOException error;
    /**
     * Passed through as the onLoadError flag that tells whether the load was canceled.
     */
    public final boolean wasCanceled;

    public DispatchTask(MediaSourceEventListener.EventDispatcher eventTarget, MediaSourceEventListener loadEventListener, LoadEventInfo loadInfo, MediaLoadData loadData, IOException iOException, boolean z) {
        this.target = eventTarget;
        this.listener = loadEventListener;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = iOException;
        this.wasCanceled = z;
    }

    /**
     * The listener is always a MediaSourceEventListener, as the constructor requires.
     */
    @Override
    public final void run() {
        ((MediaSourceEventListener) this.listener).onLoadError(this.target.windowIndex, this.target.mediaPeriodId, this.loadInfo, this.loadData, this.error, this.wasCanceled);
    }
}
