/*
 * Forwards the touch-modal flag straight to the given PopupWindow.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindows {
    public static void setPopupTouchModal(PopupWindow window, boolean touchModal) {
        window.setTouchModal(touchModal);
    }
}
