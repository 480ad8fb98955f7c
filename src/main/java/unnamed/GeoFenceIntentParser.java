package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * What the geofence transitions' events are stamped with: the Wi-Fi network (provider) the device
 * is on.
 */
public final class GeoFenceIntentParser {
    public final Provider provider;

    public GeoFenceIntentParser(Context context) {
        this.provider = new Provider((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    public static final class Provider {
        private final WifiManager wifi;

        Provider(WifiManager wifi) {
            this.wifi = wifi;
        }

        /**
         * The name (SSID) of the Wi-Fi network the device is connected to, or null.
         */
        public String getTitle() {
            WifiInfo info = wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return null;
            }
            return ssid.replace("\"", "");
        }
    }
}
