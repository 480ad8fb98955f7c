/*
 * Injects the client config into the alarm receiver on its first broadcast. The component comes
 * from the application context, which must implement ComponentManager.
 */
package com.zalvolia.geo.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppSingletons;
import unnamed.ClientConfig;
import unnamed.ComponentManager;

public abstract class Hilt_AlarmManagerBroadcastReceiver extends BroadcastReceiver {
	  public volatile boolean componentInjected = false;

	  public final Object componentLock = new Object();

	  @Override
	  public void onReceive(Context context, Intent intent) {
	    if (!componentInjected) {
	      synchronized (componentLock) {
	        if (!componentInjected) {
	          Object component =
	              ((ComponentManager) context.getApplicationContext()).generatedComponent();
	          ((AlarmManagerBroadcastReceiver) this).settings =
	              (ClientConfig) ((AppSingletons) component).clientConfigProvider.get();
	          // Set only after settings is written, so a thread that sees the volatile flag as
	          // true also sees the field assigned.
	          componentInjected = true;
	        }
	      }
	    }
	  }
	}
