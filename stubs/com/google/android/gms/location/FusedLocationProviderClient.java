package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Play services' FusedLocationProviderClient (see LocationServices), built on the
 * platform LocationManager: it listens to the passive provider, so it sees every fix any provider
 * delivers, and sends each fix to the PendingIntent of every pending request as a LocationResult,
 * until the request's maxUpdates are used up or it is removed.
 */
public final class FusedLocationProviderClient implements LocationListener {
    private final Context context;
    /** The pending requests by their PendingIntent, with the updates each has left. */
    private final Map<PendingIntent, Integer> requests = new LinkedHashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        requests.put(callbackIntent, request.maxUpdates);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent callbackIntent) {
        requests.remove(callbackIntent);
        return Tasks.forResult(null);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Collected first: a receiver may remove its request while the fix is sent.
        ArrayList<PendingIntent> targets = new ArrayList<>(requests.keySet());
        for (Iterator<Map.Entry<PendingIntent, Integer>> it = requests.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<PendingIntent, Integer> request = it.next();
            if (request.getValue() <= 1) {
                it.remove();
            } else {
                request.setValue(request.getValue() - 1);
            }
        }
        for (PendingIntent target : targets) {
            Intent result = new Intent().putParcelableArrayListExtra(LocationResult.EXTRA_LOCATIONS,
                    new ArrayList<>(Collections.singletonList(location)));
            try {
                target.send(context, 0, result);
            } catch (PendingIntent.CanceledException e) {
                Log.w("FusedLocationStandIn", "request cancelled", e);
            }
        }
    }
}
