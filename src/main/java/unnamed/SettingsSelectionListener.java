package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalvolia.geo.ui.main.settings.SettingsNewFragment;

/**
 * Applies a choice from the theme (kind 0) or show mode (kind 1) dialog of the settings screen.
 * A new theme is stored as "theme" and applied as the app's night mode; a new show mode is stored
 * as "5Ve7ur6w" for the main screen's list. Choosing the current value changes nothing.
 */
public final class SettingsSelectionListener implements ActionCallback {
    public final Host dialog;
    public final int selected;
    public final SettingsNewFragment fragment;
    public final int kind;

    public SettingsSelectionListener(Host dialog, int selected, SettingsNewFragment fragment, int kind) {
        this.dialog = dialog;
        this.selected = selected;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public boolean onAction(AppBarAction action) {
        Object value = action != null ? action.id : null;
        if (value instanceof Integer && (Integer) value != selected) {
            int intValue = (Integer) value;
            ListItemViews binding = fragment.binding;
            if (kind == 0) {
                fragment.getSettings().preferences.edit().putInt("theme", intValue).commit();
                if (binding != null) {
                    binding.themeValue.setText(fragment.getThemeTitle(intValue));
                }
                AppCompatDelegate.setDefaultNightMode(intValue);
            } else {
                fragment.getSettings().preferences.edit().putInt("5Ve7ur6w", intValue).commit();
                if (binding != null) {
                    binding.showModeValue.setText(ShowModeUtils.getShowModeTitle(binding.root.getContext(), intValue));
                }
            }
        }
        dialog.dismiss();
        return true;
    }
}
