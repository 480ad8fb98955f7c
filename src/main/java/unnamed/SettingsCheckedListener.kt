package unnamed

import android.widget.CompoundButton
import com.zalvolia.geo.ui.main.settings.SettingsNewFragment

/**
 * The settings screen's switches. Kind 0: the notification sound; 1: tracking on or off (as on the
 * main screen: the start time stored and the alarm set, or both cleared and the service told to
 * stop); 2: the notification vibration.
 */
class SettingsCheckedListener(val fragment: SettingsNewFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val settings = fragment.getSettings()
        when (kind) {
            0 -> settings.preferences.edit().putBoolean("notification_sound", checked).apply()
            1 -> {
                CheckedChangeHandler.switchTracking(button.context, settings, checked)
                fragment.applyEnabledState(checked)
            }
            else -> settings.preferences.edit().putBoolean("notification_vibrate", checked).apply()
        }
    }
}
