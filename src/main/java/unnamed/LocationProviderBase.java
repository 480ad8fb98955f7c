package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

/**
 * The app's location source: one current fix on request, handed to callback on the main thread.
 */
public class LocationProviderBase {
    public CallbackHandler callback;

    /**
     * Asks the platform for the current fix, from GPS when precise is set, else from the network.
     * Without a location permission callback gets null at once.
     */
    public void request(Context context, boolean precise) {
        CallbackHandler handler = this.callback;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (handler != null) {
                handler.onLocationReady(null);
            }
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = precise ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationManagerCompat.getCurrentLocation(manager, provider, (android.os.CancellationSignal) null, ContextCompat.getMainExecutor(context), location -> {
            if (handler != null) {
                handler.onLocationReady(location);
            }
        });
    }
}
