package unnamed

import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import com.zalvolia.geo.location.TrackLocationService
import com.zalvolia.geo.ui.main.main.MainFragment

/**
 * The main screen's tracking switch (kind 1). On: the tracking start time is stored and the alarm
 * that starts the tracking service is set. Off: the start time is cleared, the alarm cancelled
 * and the service told to stop.
 */
class CheckedChangeHandler(val fragment: MainFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        switchTracking(button.context, fragment.settingsHelper.config, checked)
        fragment.applyTitleColor(checked)
    }

    companion object {
        /** The tracking switch (main screen or settings): sets or cancels the alarm and stops the service. */
        fun switchTracking(context: Context, settings: ClientConfig, checked: Boolean) {
            if (checked) {
                settings.preferences.edit().putLong("wMTHFtXB", System.currentTimeMillis()).apply()
                AlarmScheduler.scheduleStart(context, 3000L, true, settings, true)
            } else {
                settings.preferences.edit().putLong("wMTHFtXB", 0L).apply()
                AlarmScheduler.cancel(context)
                context.startService(Intent("com.zalvolia.geo.location.action.stop")
                    .setClass(context, TrackLocationService::class.java))
            }
        }
    }
}
