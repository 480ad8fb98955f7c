/*
 * Handles two broadcast actions. For a location delivery it pulls one Location out of the intent
 * in the way the injected provider's concrete type expects, hands it to the provider, and queues
 * LocationProcessingWorker as unique work when the provider answers 1. For a geofence event it
 * forwards the whole intent to GeofenceTransitionsJobIntentService. The superclass's onReceive
 * fills locationProvider, so that call must come before any read of it; an intent with no action
 * or any other action does nothing.
 */
package com.zalvolia.geo.svc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.BaseBundle;

import androidx.core.app.JobIntentService;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.location.LocationResult;
import com.zalvolia.geo.geofence.GeofenceTransitionsJobIntentService;
import com.zalvolia.my.svc.LocationProcessingWorker;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FusedLocationTracker;
import unnamed.LocationProviderBase;
import unnamed.SimpleLocationProvider;

@SuppressLint("LogNotTimber")
public final class GeofenceBroadcastReceiver extends Hilt_GeofenceBroadcastReceiver {
    /**
     * Injected on the first onReceive by the superclass; each read below throws an
     * uninitialized-property exception if it is still null.
     */
    public LocationProviderBase locationProvider;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs the one-time injection that sets locationProvider before the switch reads it.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) { return; }

        switch(action) {
            case "com.zalvolia.geo.ACTION_GET_LOCATION": {
                Location output=null;
                LocationProviderBase h=this.locationProvider;
                if (h==null) { Intrinsics.throwUninitializedPropertyAccessException("locationProvider"); throw null; }

                // A SimpleLocationProvider delivers the fix as the "location" extra; a missing
                // bundle or a value that is not a Location leaves output null.
                if (h instanceof SimpleLocationProvider) {
                    BaseBundle extras=intent.getExtras();
                    Object vv=extras!=null?extras.get("location"):null;
                    output=vv instanceof Location?(Location)vv:null;
                } else {
                    h=this.locationProvider;
                    if (h==null) { Intrinsics.throwUninitializedPropertyAccessException("locationProvider"); throw null; }
                    if (h instanceof FusedLocationTracker) {
                        LocationResult result=LocationResult.extractResult(intent);
                        if (result!=null) {
                            List<Location> locations=result.getLocations();
                            // Takes the first fix of the batch and falls back to the last location
                            // when the list is null or empty; with no LocationResult in the
                            // intent, output stays null.
                            output=(locations==null||locations.isEmpty())?result.getLastLocation():locations.get(0);
                        }
                    }
                }

                if (output!=null) {
                    LocationProviderBase provider=this.locationProvider;
                    if (provider==null) { Intrinsics.throwUninitializedPropertyAccessException("locationProvider"); throw null; }
                    // Only a return value of 1 schedules background processing.
                    if (provider.onLocationReceived(output)==1) {
                        OneTimeWorkRequest request=new OneTimeWorkRequest.Builder(LocationProcessingWorker.class).build();
                        // Under the unique name loc_process, APPEND_OR_REPLACE chains this request
                        // after pending work of that name, or starts a new chain if that work has
                        // failed or been cancelled.
                        WorkManager.getInstance(context).enqueueUniqueWork("loc_process", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
                    }
                }
                break;
            }
            case "com.zalvolia.geo.geofence.ACTION_GEOFENCE_EVENT": {
                // Hand the geofence event to the job intent service as queued work. JobIntentService
                // requires one fixed job id per component: every enqueue for this service passes 577.
                JobIntentService.enqueueWork(context, GeofenceTransitionsJobIntentService.class, GeofenceTransitionsJobIntentService.JOB_ID, intent);
                break;
            }
            default:
                return;
        }
    }
}
