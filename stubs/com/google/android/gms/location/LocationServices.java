package com.google.android.gms.location;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play services' LocationServices (play-services-location), whose clients
 * need the Play services app, which a Robolectric run lacks. Only the members the app calls. The
 * clients are built on the platform LocationManager (FusedLocationProviderClient,
 * GeofencingClient); like Play services they keep their requests per application, so each
 * application context has one client of each kind.
 */
public final class LocationServices {
    private static final Map<Context, FusedLocationProviderClient> fused = new WeakHashMap<>();
    private static final Map<Context, GeofencingClient> geofencing = new WeakHashMap<>();

    private LocationServices() {
    }

    public static synchronized FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        FusedLocationProviderClient client = fused.get(app);
        if (client == null) {
            client = new FusedLocationProviderClient(app);
            fused.put(app, client);
        }
        return client;
    }

    public static synchronized GeofencingClient getGeofencingClient(Context context) {
        Context app = context.getApplicationContext();
        GeofencingClient client = geofencing.get(app);
        if (client == null) {
            client = new GeofencingClient(app);
            geofencing.put(app, client);
        }
        return client;
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}
