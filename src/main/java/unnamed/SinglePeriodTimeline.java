/*
 * A placeholder timeline for a single media item, with exactly one window, marked as a
 * placeholder, and one period.
 */
package unnamed;

public final class SinglePeriodTimeline extends MediaTimeline {
    public final PlaybackItem mediaItem;

    public SinglePeriodTimeline(PlaybackItem playbackItem) {
        this.mediaItem = playbackItem;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Compares by identity, so only the shared PERIOD_UID object maps to index 0.
        return uid == PlaceholderUids.PERIOD_UID ? 0 : -1;
    }

    @Override
    public final TimelinePeriod getPeriod(int i, TimelinePeriod period, boolean z) {
        // The id and uid are filled only when z is true; the duration is Long.MIN_VALUE + 1, which
        // ExoPlayer uses to mean unset.
        Integer id = z ? Integer.valueOf(0) : null;
        Object uid = z ? PlaceholderUids.PERIOD_UID : null;
        AdState adState = AdState.NONE;
        period.id = id;
        period.uid = uid;
        period.windowIndex = 0;
        period.durationUs = -9223372036854775807L;
        period.positionInWindowUs = 0L;
        period.adState = adState;
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        return PlaceholderUids.PERIOD_UID;
    }

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, long j) {
        Object uid = TimelineWindow.SINGLE_WINDOW_UID;
        // Every index gives the same window built from mediaItem.
        window.set(this.mediaItem, false, true, null, 0L, -9223372036854775807L);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
