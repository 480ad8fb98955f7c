/*
 * An immutable request copied from its Builder; unlike Play services, whose builder rejects a
 * non-positive max updates or duration, this stub checks no value.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest (see LocationServices): the members the app calls.
 * The stand-in's FusedLocationProviderClient honours maxUpdates; interval, duration and priority
 * are kept as given.
 */
public final class LocationRequest {
    final long intervalMillis;
    final int maxUpdates;
    final long durationMillis;
    final int priority;

    LocationRequest(Builder builder) {
        intervalMillis = builder.intervalMillis;
        maxUpdates = builder.maxUpdates;
        durationMillis = builder.durationMillis;
        priority = builder.priority;
    }

    public static final class Builder {
        long intervalMillis;
        int maxUpdates = Integer.MAX_VALUE;
        long durationMillis = Long.MAX_VALUE;
        int priority = 102;

        public Builder(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Builder setMaxUpdates(int maxUpdates) {
            this.maxUpdates = maxUpdates;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
