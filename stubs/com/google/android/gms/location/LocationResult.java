package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' LocationResult (see LocationServices): the fixes a
 * FusedLocationProviderClient request delivered, carried in the PendingIntent's intent as the
 * extra EXTRA_LOCATIONS.
 */
public final class LocationResult {
    static final String EXTRA_LOCATIONS = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * The result an intent carries, or null when it carries none.
     */
    public static LocationResult extractResult(Intent intent) {
        ArrayList<Location> locations = intent == null ? null : intent.getParcelableArrayListExtra(EXTRA_LOCATIONS);
        return locations == null ? null : new LocationResult(locations);
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
