package unnamed;

import android.view.View;

/**
 * Colours a view's background with a colour resource of the owner's theme.
 */
public final class ViewColors {
    private ViewColors() {
    }

    public static void setBackgroundColorRes(View owner, int colorRes, View view) {
        view.setBackgroundColor(owner.getContext().getColor(colorRes));
    }
}
