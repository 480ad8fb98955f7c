package unnamed;

/**
 * A screen whose teams can be asked to refresh.
 */
public interface TeamsRefreshHandler {
    void onRefreshRequested();
}
