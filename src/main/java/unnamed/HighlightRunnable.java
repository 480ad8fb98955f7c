package unnamed;

import android.widget.TextView;

import com.zalvolia.geo.ui.main.settings.SettingsNewFragment;

/**
 * Draws the eye to a settings value that was just changed: the text fades in again. Kind 0 is the
 * scan provider row, 1 the location method row; previous is the value it replaced.
 */
public final class HighlightRunnable implements Runnable {
    public final SettingsNewFragment fragment;
    public final int previous;
    public final TextView view;
    public final int kind;

    public HighlightRunnable(SettingsNewFragment fragment, int previous, TextView view, int kind) {
        this.fragment = fragment;
        this.previous = previous;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setAlpha(0.2f);
        view.animate().alpha(1f).setDuration(400L).start();
    }
}
