/*
 * Injects the receiver's location provider on the first broadcast, taking it from the
 * application's generated component. Double-checked locking on componentLock with the volatile
 * injected flag means concurrent first deliveries inject once, and later calls skip the lock. The
 * application context must implement ComponentManager and its component must be an AppSingletons,
 * or the casts throw.
 */
package com.zalvolia.geo.svc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppSingletons;
import unnamed.LocationProviderBase;
import unnamed.ComponentManager;

public abstract class Hilt_GeofenceBroadcastReceiver extends BroadcastReceiver {
    public volatile boolean injected;
    public final Object componentLock;

    public Hilt_GeofenceBroadcastReceiver() {
        injected = false;
        componentLock = new Object();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!injected) {
            Object lock=componentLock;
            synchronized(lock) {
                if(!injected) {
                    Object hiltEntryPoint=((ComponentManager)context.getApplicationContext()).generatedComponent();
                    GeofenceBroadcastReceiver broadcastReceiver=(GeofenceBroadcastReceiver)this;
                    broadcastReceiver.locationProvider=(LocationProviderBase)((AppSingletons)hiltEntryPoint).locationProviderProvider.get();
                    injected = true;
                }
            }
        }
    }
}
