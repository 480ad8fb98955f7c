package com.zalvolia.geo.ui.main.settings;

import unnamed.BaseWrapper;
import unnamed.BoxQueryHelper;
import unnamed.FenceRepository;
import unnamed.SessionManager;
import unnamed.SettingsRepository;

/**
 * Holds the repositories, event store and session manager that settings screens use. It has no
 * logic of its own.
 */
public final class SettingsViewModel extends BaseWrapper {
   public final SettingsRepository settingsRepository;
   public final FenceRepository locationRepository;
   public final BoxQueryHelper eventStore;
   public final SessionManager analytics;

   public SettingsViewModel(SettingsRepository settingsRepository, FenceRepository locationRepository,
         BoxQueryHelper eventStore, SessionManager analytics) {
      this.settingsRepository = settingsRepository;
      this.locationRepository = locationRepository;
      this.eventStore = eventStore;
      this.analytics = analytics;
   }
}
