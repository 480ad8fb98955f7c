/*
 * Requests single location fixes from the fused location provider through a PendingIntent and
 * records the fixes it receives. startLocationUpdates builds a one-update request from the
 * configured interval and sends it only if a client was obtained. onLocationReceived stores the
 * location through the base class and then removes the pending updates. Errors while starting are
 * logged rather than thrown.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

public final class FusedLocationTracker extends LocationProviderBase {
    public final ClientConfig clock;
    public final FusedLocationProviderClient fusedClient;
    public final SettingsClient settingsClient;

    public FusedLocationTracker(final Context context,
                                ClientConfig config,
                                CallbackHandler handler,
                                LocationStore store) {
        super(handler, store);
        this.clock = config;
        FusedLocationProviderClient client = null;
        // A failure here leaves fusedClient null, and both later uses check for that; the settings
        // client is fetched without such a guard, so a failure there propagates.
        try {
            client = LocationServices.getFusedLocationProviderClient(context);
        } catch (Throwable ignored) {
            // Without a client, location updates are skipped.
        }
        this.fusedClient = client;
        this.settingsClient = LocationServices.getSettingsClient(context);
    }

    @Override
    public final void startLocationUpdates(final Context context, final boolean z) {
        // Example: an interval of 30000 ms gives 29000 ms between updates and a 10000 ms duration;
        // an interval of 1000 ms or less gives 0 or below, which falls back to 10000.
        long lastTime = this.clock.getIntervalMillis() - 1000L;
        if (lastTime <= 0) {
            lastTime = 10000;
        }
        // 100 and 102 are LocationRequest's high-accuracy and balanced-power priorities.
        int priority = z ? 100 : 102;
        long min = Math.min(10000, lastTime);
        final LocationRequest request = new LocationRequest
                .Builder(lastTime)
                .setMaxUpdates(1)
                .setDurationMillis(min)
                .setPriority(priority)
                .build();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // The stored request time moves only when more than a second has passed since the
            // stored value.
            if (currentTimeMillis - this.lastRequestTime.get() > 1000L) {
                this.lastRequestTime.set(currentTimeMillis);
            }
            final FusedLocationProviderClient fusedClient = this.fusedClient;
            if (fusedClient != null) {
                fusedClient.requestLocationUpdates(request, this.createPendingIntent(context));
            }
        } catch (Throwable t) {
            Log.e("FusedLocationProvider", "startLocationUpdates error.", t);
        }
    }

    @Override
    public final int getProviderType() {
        return 1;
    }

    @Override
    public final int onLocationReceived(final Location location) {
        // Records first, then cancels the pending request so that intent gets no further updates.
        final int recordLocation = this.recordLocation(location, location.getProvider());
        final PendingIntent pendingIntent = this.getPendingIntent();
        if (pendingIntent != null) {
            final FusedLocationProviderClient fusedClient = this.fusedClient;
            if (fusedClient != null) {
                fusedClient.removeLocationUpdates(pendingIntent);
            }
        }
        return recordLocation;
    }
}
