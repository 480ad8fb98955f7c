package unnamed;

import java.util.ArrayList;

/**
 * Events of an AppBar, registered with AppBar.setAppBarEventsListener. Search and header events
 * have empty defaults.
 */
public interface Listener {
    void onHomeClicked();

    void onActionClicked(AppBarAction action);

    /**
     * mode 3: the search was submitted with constraint; mode 4: the search bar was left.
     */
    default void onSearch(int mode, String constraint, ArrayList results) {
    }

    /**
     * buttonSelector: 0 title, 1-3 subtitles, 4-6 icons, 7 and 8 the action buttons.
     */
    default void onMasterHeaderClicked(int buttonSelector) {
    }
}
