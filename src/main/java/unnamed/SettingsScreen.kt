package unnamed

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import com.zalvolia.geo.R

/**
 * SettingsActivity's preference screen: the tracking period ("ecfWSbv4", one of
 * scan_period_values) and the location source ("pU9GaDSn8": 0 simple, 1 fused). The app reads
 * them as a long and an int, so the rows store nothing themselves: each change is written with its
 * type.
 */
class SettingsScreen : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_screen, rootKey)
        val prefs = preferenceManager.sharedPreferences!!
        findPreference<ListPreference>("ecfWSbv4")!!.apply {
            value = prefs.getLong(key, 300000L).toString()
            setOnPreferenceChangeListener { _, newValue -> prefs.edit().putLong(key, (newValue as String).toLong()).commit() }
        }
        findPreference<ListPreference>("pU9GaDSn8")!!.apply {
            value = prefs.getInt(key, 1).toString()
            setOnPreferenceChangeListener { _, newValue -> prefs.edit().putInt(key, (newValue as String).toInt()).commit() }
        }
    }
}
