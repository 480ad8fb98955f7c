/*
 * Sets up dependency injection for the application. generatedComponent hands out the component
 * built by a ComponentManager2 bound to this object. onCreate copies the config, notifier and
 * locations handler from that component into the App subclass, and does so before the platform's
 * own onCreate runs.
 */
package com.zalvolia.geo;

import android.app.Application;

import unnamed.AppSingletons;
import unnamed.ComponentFactory;
import unnamed.ComponentManager;
import unnamed.ComponentManager2;
import unnamed.ClientConfig;
import unnamed.FenceNotifier;
import unnamed.LocationsHandler;

public abstract class Hilt_App extends Application implements ComponentManager{
	public boolean componentInjected = false;

	public final ComponentManager2 componentManager =
			new ComponentManager2(new ComponentFactory(this));

	@Override
	public final Object generatedComponent() {
		return componentManager.generatedComponent();
	}

	@Override
	public void onCreate() {
		// The flag stops the three fields from being assigned again if onCreate is entered a
		// second time.
		if (!componentInjected) {
			componentInjected = true;
			AppSingletons injector = (AppSingletons) componentManager.generatedComponent();
			App app = (App) this;
			AppSingletons singletons = (AppSingletons) injector;
			app.settings = (ClientConfig) singletons.clientConfigProvider.get();
			app.notificationManager = (FenceNotifier) singletons.fenceNotifierProvider.get();
			app.locationsHandler = (LocationsHandler) singletons.locationsHandlerProvider.get();
		}
		super.onCreate();
	}
}
