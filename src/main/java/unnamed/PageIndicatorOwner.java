package unnamed;

/**
 * A screen with a paged list and its page indicator, updated when the list's pages change.
 */
public interface PageIndicatorOwner {
    void updatePageIndicator();
}
