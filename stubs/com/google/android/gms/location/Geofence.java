/*
 * A Geofence whose Builder copies the values set on it into an anonymous implementation when build
 * is called.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Play services' Geofence (see LocationServices): a circular region with its
 * request id and the transitions it reports. The members the app calls.
 */
public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    double getLatitude();

    double getLongitude();

    float getRadius();

    int getTransitionTypes();

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /**
         * Kept as Play services takes it; the stand-in's geofences do not expire.
         */
        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /**
         * Play services throws IllegalStateException here when the request id, region or
         * transition types are unset; this stub never checks them.
         */
        public Geofence build() {
            final String id = requestId;
            final double lat = latitude;
            final double lon = longitude;
            final float r = radius;
            final int types = transitionTypes;
            return new Geofence() {
                public String getRequestId() {
                    return id;
                }

                public double getLatitude() {
                    return lat;
                }

                public double getLongitude() {
                    return lon;
                }

                public float getRadius() {
                    return r;
                }

                public int getTransitionTypes() {
                    return types;
                }
            };
        }
    }
}
