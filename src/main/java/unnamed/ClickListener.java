package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * A screen's AppBar events. Kinds 0 and 6: the calculation and the settings screens, whose home
 * button goes back. Kind 7: the start screen, whose home button closes the app. Kind 5: an
 * activity (SettingsActivity), whose home button finishes it.
 */
public final class ClickListener implements Listener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onHomeClicked() {
        switch (kind) {
            case 0:
            case 6:
                NavHostFragment.findNavController((Fragment) target).navigateUp();
                return;
            case 7:
                ((Fragment) target).requireActivity().finish();
                return;
            case 5:
                ((Activity) target).finish();
                return;
            default:
        }
    }

    @Override
    public void onActionClicked(AppBarAction action) {
    }
}
