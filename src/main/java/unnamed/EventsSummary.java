package unnamed;

import java.util.Date;

/**
 * The stored points in short: how many, and the dates of the first and the last.
 */
public final class EventsSummary {
    public final long count;
    public final Date firstDate;
    public final Date lastDate;

    public EventsSummary(long count, Date firstDate, Date lastDate) {
        this.count = count;
        this.firstDate = firstDate;
        this.lastDate = lastDate;
    }
}
