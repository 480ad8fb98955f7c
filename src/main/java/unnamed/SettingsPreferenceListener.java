/*
 * Handles a choice made in a selection dialog on the settings screen, with kind choosing what the
 * chosen action updates. Kind 0 and any kind other than 1 each handle an integer preference, and
 * kind 1 handles a long interval. Each branch reads the action id, stores it only when it differs
 * from the saved value, refreshes matching text on the fragment's binding, then dismisses the
 * dialog. onAction always returns true, and onEvent does nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.settings.SettingsNewFragment;

public final class SettingsPreferenceListener implements ActionCallback {
    public final int kind;
    public final Host dialog;
    public final SettingsNewFragment fragment;

    public SettingsPreferenceListener(Host dialog, SettingsNewFragment settingsNewFragment, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.fragment = settingsNewFragment;
    }

    private final void noopFirst(Object obj) {
    }

    private final void noopSecond(Object obj) {
    }

    private final void noopThird(Object obj) {
    }

    @Override
    public final void onEvent(Object object) {
        int n = this.kind;
    }

    @Override
    public final boolean onAction(AppBarAction action) {
        Host selectionDialog = this.dialog;
        SettingsNewFragment settingsNewFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // An action that is null or whose id is not an Integer skips the save but still
                // dismisses the dialog.
                Object value = action != null ? action.id : null;
                Integer num = value instanceof Integer ? (Integer) value : null;
                if (num != null) {
                    int intValue = num.intValue();
                    // The default 1 counts as the current value when nothing is saved, so choosing
                    // 1 first writes nothing.
                    int i = settingsNewFragment.getSettings().preferences.getInt("pU9GaDSn8", 1);
                    if (i != intValue) {
                        // commit writes synchronously. Example: saved 1, chosen 2 stores 2, shows
                        // the title for 2 and posts HighlightRunnable with the old value 1 and a
                        // last argument of 0, to run after 100 ms.
                        settingsNewFragment.getSettings().preferences.edit().putInt("pU9GaDSn8", intValue).commit();
                        String providerText = settingsNewFragment.getProviderTitle(intValue);
                        ListItemViews listItemBadgeBinding = settingsNewFragment.binding;
                        // With no binding the value is still saved; only the text and highlight
                        // are skipped.
                        if (listItemBadgeBinding != null) {
                            TextView title = listItemBadgeBinding.scanproviderValue;
                            title.setText(providerText);
                            title.postDelayed(new HighlightRunnable(settingsNewFragment, i, title, 0), 100L);
                        }
                    }
                }
                selectionDialog.dismiss();
                return true;
            case 1:
                Object value2 = action != null ? action.id : null;
                Long l = value2 instanceof Long ? (Long) value2 : null;
                if (l != null) {
                    long longValue = l.longValue();
                    ListItemViews listItemBadgeBinding3 = settingsNewFragment.binding;
                    // Unlike the integer branches, the interval is saved only when the binding
                    // exists, since the context and the start switch state come from its views.
                    if (listItemBadgeBinding3 != null) {
                        SettingsHelper helper = settingsNewFragment.getSettingsHelper();
                        Context context = listItemBadgeBinding3.interval.getContext();
                        boolean isChecked = listItemBadgeBinding3.startSwitch.isChecked();
                        ClientConfig config = helper.config;
                        // The comparison uses config.getIntervalMillis(), and the write uses
                        // apply, which saves asynchronously; scheduling then follows only while
                        // the start switch is checked.
                        if (longValue != config.getIntervalMillis()) {
                            config.preferences.edit().putLong("ecfWSbv4", longValue).apply();
                            if (isChecked) {
                                AlarmScheduler.scheduleStart(context, 3000L, true, helper.config, true);
                            }
                        }
                    }
                }
                // The interval text is set from action.title even when the id was missing or
                // unchanged; a null action sets null text.
                ListItemViews listItemBadgeBinding4 = settingsNewFragment.binding;
                if (listItemBadgeBinding4 != null) {
                    String summary = action != null ? action.title : null;
                    TextView intervalView = (TextView) listItemBadgeBinding4.interval.findViewById(R.id.intervalvalue);
                    intervalView.setText(summary);
                }
                selectionDialog.dismiss();
                return true;
            default:
                Object value3 = action != null ? action.id : null;
                Integer num2 = value3 instanceof Integer ? (Integer) value3 : null;
                if (num2 != null) {
                    int intValue2 = num2.intValue();
                    // Same flow as kind 0, but with a default of 0, the methodInfo view and a last
                    // HighlightRunnable argument of 1.
                    int i3 = settingsNewFragment.getSettings().preferences.getInt("pU9GatS1", 0);
                    if (i3 != intValue2) {
                        settingsNewFragment.getSettings().preferences.edit().putInt("pU9GatS1", intValue2).commit();
                        String executeText = settingsNewFragment.getLocationExecuteTitle(intValue2);
                        ListItemViews listItemBadgeBinding5 = settingsNewFragment.binding;
                        if (listItemBadgeBinding5 != null) {
                            TextView title2 = listItemBadgeBinding5.methodInfo;
                            title2.setText(executeText);
                            title2.postDelayed(new HighlightRunnable(settingsNewFragment, i3, title2, 1), 100L);
                        }
                    }
                }
                selectionDialog.dismiss();
                return true;
        }
    }

    /**
     * Shortcut constructor that always builds the interval listener, kind 1.
     */
    public SettingsPreferenceListener(SettingsNewFragment settingsNewFragment, Host dialog) {
        this.kind = 1;
        this.fragment = settingsNewFragment;
        this.dialog = dialog;
    }
}
