package unnamed;

/**
 * Posted after geo events are stored: how many.
 */
public final class EventsSaved {
    public final int count;

    public EventsSaved(int count) {
        this.count = count;
    }
}
