package unnamed;

/**
 * Listener whose reset and onAction do nothing.
 */
public final class NoOpListener implements Listener {
    @Override
    public final void reset() {
    }

    @Override
    public final void onAction(AppBarAction action) {
        // No-op
    }
}
