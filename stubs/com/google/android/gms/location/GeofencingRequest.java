package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GeofencingRequest (see LocationServices): the geofences to add and
 * the initial trigger (a geofence the first fix finds the device in, or out of, reports that
 * transition at once). The members the app calls.
 */
public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;
    public static final int INITIAL_TRIGGER_EXIT = 2;

    final List<Geofence> geofences;
    final int initialTrigger;

    GeofencingRequest(List<Geofence> geofences, int initialTrigger) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initialTrigger = INITIAL_TRIGGER_ENTER | INITIAL_TRIGGER_EXIT;

        public Builder setInitialTrigger(int initialTrigger) {
            this.initialTrigger = initialTrigger;
            return this;
        }

        public Builder addGeofences(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(geofences), initialTrigger);
        }
    }
}
