/*
 * Runs one of two view actions chosen by kind. Kind 0 re-enables the view, and any other kind asks
 * the input method manager to show the soft keyboard for it. It is meant to be posted so the
 * action runs later on the view's thread.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;


public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        int kind = this.kind;
        
        switch (kind) {
            case 0: {
                view.setEnabled(true);
                return;
            }
            default: {
                android.content.Context context = view.getContext();
                InputMethodManager imm = ContextCompat.getSystemService(context, InputMethodManager.class);
                // 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard opens as an implicit
                // request rather than a forced one.
                int flags = 1;
                imm.showSoftInput(view, flags);
                return;
            }
        }
    }
}
