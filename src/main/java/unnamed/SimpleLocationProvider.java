/*
 * Requests one-shot location fixes from the platform LocationManager, delivered through a pending
 * intent, and records each received fix through the base class. When the flag is true it asks for
 * fine accuracy; otherwise it asks for coarse accuracy at medium power. After a fix is recorded,
 * updates for the pending intent are removed, so no further fixes arrive on it.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.ArrayList;

public final class SimpleLocationProvider extends LocationProviderBase {
    public SimpleLocationProvider(Context appContext, CallbackHandler handler, LocationStore store) {
        super(handler, store);

        new ArrayList<>();
        this.locationManager = (LocationManager) appContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public final void startLocationUpdates(final Context context, boolean gmsAvailable) {
        long now = System.currentTimeMillis();
        // Stamps the request time only if more than a second has passed since the last stamp. For
        // example, calls at 0 ms and 800 ms keep the 0 ms stamp.
        if (now - this.lastRequestTime.get() > 1000L) {
            this.lastRequestTime.set(now);
        }

        LocationManager manager = this.locationManager;
        try {
            if (gmsAvailable) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                manager.requestSingleUpdate(criteria, createPendingIntent(context));
            } else {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
                manager.requestSingleUpdate(criteria, createPendingIntent(context));
            }
        } catch (Throwable tr) {
            Log.e("SimpleLocationProvider", "processLocation error", tr);
        }
    }

    @Override
    public final int getProviderType() {
        return 0;
    }

    @Override
    public final int onLocationReceived(Location location) {
        String provider = location.getProvider();
        int result = this.recordLocation(location, provider);

        PendingIntent pi = this.getPendingIntent();
        if (pi != null) {
            this.locationManager.removeUpdates(pi);
        }

        return result;
    }

    public final LocationManager locationManager;
}
