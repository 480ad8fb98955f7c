package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zalvolia.geo.ui.main.Hilt_MainActivity;
import com.zalvolia.geo.ui.main.settings.Hilt_SettingsActivity;

/**
 * Injects an activity once, when its context becomes available (before its onCreate body). Kind
 * 1: Hilt_MainActivity, whose fields are all made by its ViewModel, so injecting it makes its
 * component. Kind 2: Hilt_SettingsActivity, the same.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final Object target;
    public final int kind;

    public ContextAvailableListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (kind) {
            case 1:
                Hilt_MainActivity activity = (Hilt_MainActivity) target;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.generatedComponent();
                }
                return;
            case 2:
                Hilt_SettingsActivity settings = (Hilt_SettingsActivity) target;
                if (!settings.injected) {
                    settings.injected = true;
                    settings.generatedComponent();
                }
                return;
            default:
        }
    }
}
