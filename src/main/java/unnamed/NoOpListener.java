package unnamed;

/**
 * Listener whose onHomeClicked and onActionClicked do nothing.
 */
public final class NoOpListener implements Listener {
    @Override
    public final void onHomeClicked() {
    }

    @Override
    public final void onActionClicked(AppBarAction action) {
        // No-op
    }
}
