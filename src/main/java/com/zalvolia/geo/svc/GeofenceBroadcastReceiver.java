package com.zalvolia.geo.svc;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.BaseBundle;

import androidx.core.app.JobIntentService;

import com.google.android.gms.location.LocationResult;
import com.zalvolia.geo.geofence.GeofenceTransitionsJobIntentService;
import com.zalvolia.my.svc.LocationProcessingWorker;

import java.util.Collections;
import java.util.List;

import unnamed.FragmentDayPointsBinding;
import unnamed.FusedLocationTracker;
import unnamed.Intrinsics;
import unnamed.JobWorkItemEnqueuer;
import unnamed.LocationProviderBase;
import unnamed.SimpleLocationProvider;
import unnamed.WorkContinuationImpl;
import unnamed.WorkManagerImpl;
import unnamed.WorkRequest;

/**
 * Handles two broadcast actions: a location fix from the active provider, and a geofence event
 * passed on to a job service. Any other action, or no action, is ignored.
 */
@SuppressLint("LogNotTimber")
public final class GeofenceBroadcastReceiver extends Hilt_GeofenceBroadcastReceiver {
    public LocationProviderBase locationProvider;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // This must run first: the superclass injects locationProvider here, and every check below
        // throws while that field is still null.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) { return; }

        switch(action) {
            case "com.zalvolia.geo.ACTION_GET_LOCATION": {
                Location output=null;
                LocationProviderBase h=this.locationProvider;
                if (h==null) { Intrinsics.throwUninitializedPropertyAccessException("locationProvider"); throw null; }

                // The simple provider sends the fix as the "location" extra. The fused provider
                // sends a LocationResult. Any other provider type leaves output null, so nothing
                // is processed.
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
                            // Takes the first fix in the batch. If the list is null or empty, it
                            // falls back to the result's last location.
                            output=(locations==null||locations.isEmpty())?result.getLastLocation():locations.get(0);
                        }
                    }
                }

                if (output!=null) {
                    LocationProviderBase provider=this.locationProvider;
                    if (provider==null) { Intrinsics.throwUninitializedPropertyAccessException("locationProvider"); throw null; }
                    // Work is scheduled only when the provider returns 1. Every request uses the
                    // unique name "loc_process", so the policy argument decides what happens when
                    // an earlier one is still pending.
                    if (provider.onLocationReceived(output)==1) {
                        WorkRequest request=new FragmentDayPointsBinding(LocationProcessingWorker.class).build();
                        WorkManagerImpl workManager=WorkManagerImpl.getInstance(context);
                        List requests=Collections.singletonList(request);
                        new WorkContinuationImpl(workManager, "loc_process", 4, requests).enqueue();
                    }
                }
                break;
            }
            case "com.zalvolia.geo.geofence.ACTION_GEOFENCE_EVENT": {
                int type = GeofenceTransitionsJobIntentService.JOB_ID;
                ComponentName componentName=new ComponentName(context, GeofenceTransitionsJobIntentService.class);
                Object obj=JobIntentService.sLock;
                // Hand the geofence event to the job intent service as queued work
                synchronized(obj) {
                    // JobIntentService requires one fixed job id per component, and ensureJobId
                    // rejects a different one. Every enqueue for this service must pass 577.
                    JobWorkItemEnqueuer enqueuer=JobIntentService.getWorkEnqueuer(context, componentName, true, 577);
                    enqueuer.ensureJobId(577);
                    enqueuer.enqueueWork(intent);
                }
                break;
            }
            default:
                return;
        }
    }
}
