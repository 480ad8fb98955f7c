/*
 * Gives the geofence work service its dependencies. A ServiceComponentManager is created lazily
 * for the service. onCreate copies the fence context, track repository and intent parser from the
 * shared AppSingletons onto the subclass. This happens before JobIntentService's own onCreate, so
 * work handled later finds them set.
 */
package com.zalvolia.geo.geofence;

import androidx.core.app.JobIntentService;

import unnamed.AppSingletons;
import unnamed.ComponentManager;
import unnamed.GeofenceContext;
import unnamed.GeoFenceIntentParser;
import unnamed.GeneratedServiceComponent;
import unnamed.ServiceComponentImpl;
import unnamed.ServiceComponentManager;
import unnamed.TrackRepository;

public abstract class Hilt_GeofenceTransitionsJobIntentService extends JobIntentService implements ComponentManager {
	  public volatile ServiceComponentManager componentManager;

	  public final Object componentLock = new Object();

	  @Override
	  public final Object generatedComponent() {
	    // Double-checked creation under componentLock; the volatile field lets a thread that skips
	    // the lock see a fully built manager.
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
	  public final void onCreate() {
	    // Injection runs only once per service instance.
	    if (!componentInjected) {
	      componentInjected = true;
	      GeneratedServiceComponent component = (GeneratedServiceComponent) generatedComponent();
	      GeofenceTransitionsJobIntentService service = (GeofenceTransitionsJobIntentService) this;
	      AppSingletons singletons = ((ServiceComponentImpl) component).singletons;
	      service.fencesHandler = (GeofenceContext) singletons.geofenceContextProvider.get();
	      service.tracksRepository = (TrackRepository) singletons.trackRepositoryProvider.get();
	      service.geoFenceIntentParser = (GeoFenceIntentParser) singletons.geoFenceIntentParserProvider.get();
	    }
	    super.onCreate();
	  }
}
