/*
 * Injects the location provider and fence notifier into the tracking service. A
 * ServiceComponentManager is created lazily on first request. onCreate reads both providers from
 * the shared singletons before Service.onCreate runs, so the subclass's onCreate, which calls this
 * first, finds them set.
 */
package com.zalvolia.geo.location;

import android.app.Service;

import unnamed.AppSingletons;
import unnamed.ComponentManager;
import unnamed.FenceNotifier;
import unnamed.LocationProviderBase;
import unnamed.GeneratedServiceComponent;
import unnamed.ServiceComponentImpl;
import unnamed.ServiceComponentManager;

public abstract class Hilt_TrackLocationService extends Service implements ComponentManager {
	  public volatile ServiceComponentManager componentManager;

	  public final Object componentLock = new Object();

	  @Override
	  public final Object generatedComponent() {
	    // Double-checked creation under componentLock; the volatile field publishes the manager to
	    // threads that skip the lock.
	    if (componentManager == null) {
	      synchronized (componentLock) {
	        if (componentManager == null) {
	          componentManager = new ServiceComponentManager(this);
	        }
	      }
	    }
	    return componentManager.generatedComponent();
	  }

	  public boolean componentInjected = false;

	  @Override
	  public void onCreate() {
	    if (!componentInjected) {
	      componentInjected = true;
	      GeneratedServiceComponent component = (GeneratedServiceComponent) generatedComponent();
	      TrackLocationService service = (TrackLocationService) this;
	      AppSingletons singletons = ((ServiceComponentImpl) component).singletons;
	      service.locationProvider = (LocationProviderBase) singletons.locationProviderProvider.get();
	      service.notificationManager = (FenceNotifier) singletons.fenceNotifierProvider.get();
	    }
	    super.onCreate();
	  }
}
