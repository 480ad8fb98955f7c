package unnamed;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.zalvolia.geo.svc.GeofenceBroadcastReceiver;
import com.zalvolia.my.data.model.v3.TrackEntity;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's location source: one current fix on request, handed to callback on the main thread;
 * and the tracking fixes (startLocationUpdates, the location source of the settings: 0
 * SimpleLocationProvider, 1 FusedLocationTracker), which arrive at GeofenceBroadcastReceiver
 * (ACTION_GET_LOCATION) and are handed to onLocationReceived.
 */
public abstract class LocationProviderBase {
    public CallbackHandler callback;
    /** The pending tracks the fixes are stored in. */
    public final LocationStore store;
    /** When the last tracking fix was asked for. */
    public final AtomicLong lastRequestTime = new AtomicLong();
    private PendingIntent pendingIntent;

    protected LocationProviderBase(CallbackHandler handler, LocationStore store) {
        this.callback = handler;
        this.store = store;
    }

    /**
     * Asks for one tracking fix, precise or not.
     */
    public abstract void startLocationUpdates(Context context, boolean precise);

    /**
     * The location source this is (the settings' "pU9GaDSn8").
     */
    public abstract int getProviderType();

    /**
     * A tracking fix arrived: returns 1 when the stored fixes are to be processed
     * (LocationProcessingWorker), else 0.
     */
    public abstract int onLocationReceived(Location location);

    /**
     * The broadcast the tracking fixes are sent with: GeofenceBroadcastReceiver's
     * ACTION_GET_LOCATION. Mutable, as the sender fills the fix in.
     */
    public final PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class).setAction("com.zalvolia.geo.ACTION_GET_LOCATION");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        return pendingIntent;
    }

    public final PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * Stores the fix as a pending track (TrackEntity) and returns 1: the tracks are processed
     * by LocationProcessingWorker.
     */
    public final int recordLocation(Location location, String provider) {
        TrackEntity track = new TrackEntity();
        track.requestTime = lastRequestTime.get();
        track.time = location.getTime();
        track.time_zone = java.util.TimeZone.getDefault().getOffset(track.time) / 60000;
        track.provider = provider;
        track.providerId = getProviderType();
        track.latitude = location.getLatitude();
        track.longitude = location.getLongitude();
        track.isFake = location.isFromMockProvider();
        if (location.hasAltitude()) {
            track.altitude = location.getAltitude();
            track.dataFlag |= TrackEntity.FLAG_ALTITUDE;
        }
        if (location.hasSpeed()) {
            track.speed = location.getSpeed();
            track.dataFlag |= TrackEntity.FLAG_SPEED;
        }
        if (location.hasBearing()) {
            track.bearing = location.getBearing();
            track.dataFlag |= TrackEntity.FLAG_BEARING;
        }
        if (location.hasAccuracy()) {
            track.position_accuracy = location.getAccuracy();
            track.dataFlag |= TrackEntity.FLAG_POSITION_ACCURACY;
        }
        store.lock.writeLock().lock();
        try {
            store.box.put(track);
        } finally {
            store.lock.writeLock().unlock();
        }
        return 1;
    }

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
