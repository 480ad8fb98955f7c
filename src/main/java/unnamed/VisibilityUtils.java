package unnamed;

import android.view.View;

/**
 * View visibility, set only when it changes.
 */
public final class VisibilityUtils {
    private VisibilityUtils() {
    }

    public static void setVisibility(int visibility, View view) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
