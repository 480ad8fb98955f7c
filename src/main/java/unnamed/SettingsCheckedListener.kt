package unnamed

import android.content.Intent
import android.widget.CompoundButton
import com.zalvolia.geo.location.TrackLocationService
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
                val context = button.context
                if (checked) {
                    settings.preferences.edit().putLong("wMTHFtXB", System.currentTimeMillis()).apply()
                    AlarmScheduler.scheduleStart(context, 3000L, true, settings, true)
                } else {
                    settings.preferences.edit().putLong("wMTHFtXB", 0L).apply()
                    AlarmScheduler.cancel(context)
                    context.startService(Intent("com.zalvolia.geo.location.action.stop")
                        .setClass(context, TrackLocationService::class.java))
                }
                fragment.applyEnabledState(checked)
            }
            else -> settings.preferences.edit().putBoolean("notification_vibrate", checked).apply()
        }
    }
}
