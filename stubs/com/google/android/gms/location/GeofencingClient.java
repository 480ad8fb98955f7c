package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services' GeofencingClient (see LocationServices), built on the platform
 * LocationManager: it keeps the added geofences (a geofence added again under the same request id
 * replaces the old one) and checks each fix of the passive provider against them. A geofence
 * whose side of its circle changes (the first fix: per the request's initial trigger) reports an
 * enter or an exit, if its transition types include it: the PendingIntent it was added with is
 * sent with what GeofencingEvent.fromIntent reads, one intent per PendingIntent and transition.
 */
public final class GeofencingClient implements LocationListener {
    /** An added geofence: its PendingIntent, initial trigger and side (null until the first fix). */
    private static final class Entry {
        final Geofence geofence;
        final PendingIntent intent;
        final int initialTrigger;
        Boolean inside;

        Entry(Geofence geofence, PendingIntent intent, int initialTrigger) {
            this.geofence = geofence;
            this.intent = intent;
            this.initialTrigger = initialTrigger;
        }
    }

    private final Context context;
    private final Map<String, Entry> geofences = new LinkedHashMap<>();

    GeofencingClient(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.geofences) {
            geofences.put(geofence.getRequestId(), new Entry(geofence, pendingIntent, request.initialTrigger));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        geofences.values().removeIf(entry -> entry.intent.equals(pendingIntent));
        return Tasks.forResult(null);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The geofences of each PendingIntent and transition that this fix triggers.
        Map<PendingIntent, List<Geofence>> entered = new LinkedHashMap<>();
        Map<PendingIntent, List<Geofence>> exited = new LinkedHashMap<>();
        for (Entry entry : geofences.values()) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    entry.geofence.getLatitude(), entry.geofence.getLongitude(), distance);
            boolean inside = distance[0] <= entry.geofence.getRadius();
            boolean report = entry.inside == null
                    ? (entry.initialTrigger & (inside ? GeofencingRequest.INITIAL_TRIGGER_ENTER : GeofencingRequest.INITIAL_TRIGGER_EXIT)) != 0
                    : entry.inside != inside;
            entry.inside = inside;
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if (report && (entry.geofence.getTransitionTypes() & transition) != 0) {
                (inside ? entered : exited).computeIfAbsent(entry.intent, k -> new ArrayList<>()).add(entry.geofence);
            }
        }
        send(Geofence.GEOFENCE_TRANSITION_ENTER, entered, location);
        send(Geofence.GEOFENCE_TRANSITION_EXIT, exited, location);
    }

    private void send(int transition, Map<PendingIntent, List<Geofence>> triggered, Location location) {
        for (Map.Entry<PendingIntent, List<Geofence>> each : triggered.entrySet()) {
            try {
                each.getKey().send(context, 0, GeofencingEvent.toIntent(transition, each.getValue(), location));
            } catch (PendingIntent.CanceledException e) {
                Log.w("GeofencingStandIn", "geofence PendingIntent cancelled", e);
            }
        }
    }
}
