/*
 * Handles changes and clicks on settings-screen preferences, with the behaviour chosen by the kind
 * passed at construction. For kinds 2 and 3, a changed list selection is parsed as a long and
 * saved under that kind's own key. Any other kind parses an int, saves it synchronously and
 * reports the changed preference key. A click with kind 0 delegates to
 * ClassNames.onSettingClicked. Any other kind shows an entry notification for a fixed sample
 * fence.
 */
package unnamed

import androidx.preference.ListPreference
import androidx.preference.Preference

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence

import java.io.Serializable

class PreferenceHandler(
    private val settings: SettingsScreen,
    private val kind: Int
) : PreferenceChangeListener, PreferenceClickListener {

    override fun onPreferenceChange(preference: Preference, serializable: Serializable): Boolean {
        return when (kind) {
            2 -> {
                val newId = ParseUtils.parseLong(serializable.toString())
                val oldId = ParseUtils.parseLong((preference as ListPreference).value)
                // Returns false, rejecting the change, when the new value does not parse or equals
                // the current selection.
                if (newId != null && newId != oldId) {
                    settings.locationMode().prefs.edit().putLong("ecfWSbv4", newId).apply()
                    true
                } else {
                    false
                }
            }

            3 -> {
                val newId = ParseUtils.parseLong(serializable.toString())
                val oldId = ParseUtils.parseLong((preference as ListPreference).value)
                if (newId != null && newId != oldId) {
                    settings.locationMode().prefs.edit().putLong("htzNbRGb", newId).apply()
                    true
                } else {
                    false
                }
            }

            else -> {
                val newId = ParseUtils.parseInt(serializable.toString())
                val listPref = preference as ListPreference
                val oldId = ParseUtils.parseInt(listPref.value)
                if (newId != null && newId != oldId) {
                    // commit() writes synchronously, unlike apply() in the other branches, so the
                    // value is stored before the key-change callback runs.
                    settings.locationMode().prefs.edit().putInt("pU9GaDSn8", newId).commit()
                    ClassNames.onPreferenceKeyChanged(listPref.key)
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference) {
        when (kind) {
            0 -> ClassNames.onSettingClicked(settings)
            else -> {
                // Shows a notification for a sample fence
                settings.notificationManager.showEnterNotification(
                    WMTimeTrackingTeamFence().apply {
                        name = "Тестовая зона"
                        address = "Тестовая улица, 1"
                        id = "6346bcbbad2f131084c043d3"
                        pk = 2000L
                    }
                )
            }
        }
    }
}
