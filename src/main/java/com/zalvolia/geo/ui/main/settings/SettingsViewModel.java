package com.zalvolia.geo.ui.main.settings;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;

import unnamed.BoxQueryHelper;
import unnamed.FenceRepository;
import unnamed.SessionManager;
import unnamed.TeamsProvider;

/**
 * Holds the repositories, event store and session manager that settings screens use.
 */
public final class SettingsViewModel extends ViewModel {
   public final TeamsProvider settingsRepository;
   public final FenceRepository locationRepository;
   public final BoxQueryHelper eventStore;
   public final SessionManager analytics;

   public SettingsViewModel(TeamsProvider settingsRepository, FenceRepository locationRepository,
         BoxQueryHelper eventStore, SessionManager analytics) {
      this.settingsRepository = settingsRepository;
      this.locationRepository = locationRepository;
      this.eventStore = eventStore;
      this.analytics = analytics;
   }

   /**
    * The refresh fences row's work, run off the main thread: the stored teams, fences and events
    * of the account are dropped, before the screen exits the account.
    */
   public final Unit logout() {
      settingsRepository.box.removeAll();
      locationRepository.box.removeAll();
      eventStore.box.removeAll();
      return Unit.INSTANCE;
   }
}
