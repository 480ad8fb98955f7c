package unnamed;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class ClientConfig {
    public final SharedPreferences preferences;

    public ClientConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The id this installation signs in with: a random UUID made on first use and kept.
     */
    public String getDeviceId() {
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The referrer the app was installed from, sent with every call; null when none is known.
     */
    public String getMRefferer() {
        return preferences.getString("m_refferer", null);
    }
}
