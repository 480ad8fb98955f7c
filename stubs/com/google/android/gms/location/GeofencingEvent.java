package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GeofencingEvent (see LocationServices): what the stand-in's
 * GeofencingClient puts in the intent it sends for a transition (the transition, the triggering
 * geofences and the fix), read back. The stand-in produces no error events, so hasError() is
 * false for its intents.
 */
public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    static final String EXTRA_IDS = "com.google.android.gms.location.EXTRA_GEOFENCE_IDS";
    static final String EXTRA_LATITUDES = "com.google.android.gms.location.EXTRA_GEOFENCE_LATITUDES";
    static final String EXTRA_LONGITUDES = "com.google.android.gms.location.EXTRA_GEOFENCE_LONGITUDES";
    static final String EXTRA_RADII = "com.google.android.gms.location.EXTRA_GEOFENCE_RADII";
    static final String EXTRA_LOCATION = "com.google.android.gms.location.EXTRA_TRIGGERING_LOCATION";

    private final int transition;
    private final List<Geofence> geofences;
    private final Location location;

    private GeofencingEvent(int transition, List<Geofence> geofences, Location location) {
        this.transition = transition;
        this.geofences = geofences;
        this.location = location;
    }

    /**
     * Writes a transition of the given geofences at a fix into an intent.
     */
    static Intent toIntent(int transition, List<Geofence> geofences, Location location) {
        int n = geofences.size();
        String[] ids = new String[n];
        double[] lats = new double[n];
        double[] lons = new double[n];
        float[] radii = new float[n];
        for (int i = 0; i < n; i++) {
            Geofence geofence = geofences.get(i);
            ids[i] = geofence.getRequestId();
            lats[i] = geofence.getLatitude();
            lons[i] = geofence.getLongitude();
            radii[i] = geofence.getRadius();
        }
        return new Intent().putExtra(EXTRA_TRANSITION, transition).putExtra(EXTRA_IDS, ids)
                .putExtra(EXTRA_LATITUDES, lats).putExtra(EXTRA_LONGITUDES, lons)
                .putExtra(EXTRA_RADII, radii).putExtra(EXTRA_LOCATION, location);
    }

    /**
     * The event an intent carries, or null when it carries none.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) {
            return null;
        }
        String[] ids = intent.getStringArrayExtra(EXTRA_IDS);
        double[] lats = intent.getDoubleArrayExtra(EXTRA_LATITUDES);
        double[] lons = intent.getDoubleArrayExtra(EXTRA_LONGITUDES);
        float[] radii = intent.getFloatArrayExtra(EXTRA_RADII);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        List<Geofence> geofences = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            geofences.add(new Geofence.Builder().setRequestId(ids[i])
                    .setCircularRegion(lats[i], lons[i], radii[i]).setTransitionTypes(transition).build());
        }
        return new GeofencingEvent(transition, geofences, intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public boolean hasError() {
        return false;
    }

    public int getErrorCode() {
        return -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }

    public Location getTriggeringLocation() {
        return location;
    }
}
