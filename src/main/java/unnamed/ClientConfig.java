package unnamed;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class ClientConfig {
    public final SharedPreferences preferences;

    /**
     * The string setting "5Nd8uH4J", read once from the preferences.
     */
    public String cachedSetting;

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

    /**
     * The account this device is paired with (its WMID, the login of its sessions); null until
     * pairing stores it.
     */
    public String getWmid() {
        return preferences.getString("wmid", null);
    }

    /**
     * The secret pairing issued for this device (the password of its sessions); null until pairing
     * stores it.
     */
    public String getSharedSecret() {
        return preferences.getString("shared_secret", null);
    }

    /**
     * Tracking is off: no tracking start time (the start switch's "wMTHFtXB") is stored.
     */
    public boolean isStopped() {
        return preferences.getLong("wMTHFtXB", 0L) <= 0L;
    }

    /**
     * The tracking interval (the scan period "ecfWSbv4", one of scan_period_values), 5 minutes
     * unless chosen.
     */
    public long getIntervalMillis() {
        return preferences.getLong("ecfWSbv4", 300000L);
    }

    /**
     * Whether the tracking service reported itself running.
     */
    public boolean isServiceRunning() {
        return preferences.getBoolean("service_running", false);
    }

    /**
     * Fence notifications play their sound (on unless turned off in the settings).
     */
    public boolean isNotificationSound() {
        return preferences.getBoolean("notification_sound", true);
    }

    /**
     * Fence notifications vibrate (on unless turned off in the settings).
     */
    public boolean isNotificationVibrate() {
        return preferences.getBoolean("notification_vibrate", true);
    }

    /**
     * This build scans the location always, at the set interval.
     */
    public static GeofenceScanMode getScanMode() {
        return GeofenceScanMode.ScanAlways;
    }
}
