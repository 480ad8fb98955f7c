package com.zalvolia.geo.ui.main.points;

import android.location.Geocoder;

import com.zalvolia.my.data.model.v3.WMGeoEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import unnamed.ArrayBinarySearch;
import unnamed.BaseWrapper;
import unnamed.BoxQueryHelper;
import unnamed.CoroutineIntrinsics;
import unnamed.CoroutineLauncher;
import unnamed.Dispatchers;
import unnamed.EventBus;
import unnamed.FetchEventsBlock;
import unnamed.LocationMode;

/**
 * Loads stored geo events and fills in missing area names by reverse geocoding.
 */
public final class PointsViewModel extends BaseWrapper {
   public final BoxQueryHelper eventStore;
   public final EventBus events;
   public final LocationMode preferences;
   public final Geocoder geocoder;
   public final EventBus pendingPoints;
   public final EventBus filteredPoints;
   public final EventBus resolvedPoints;
   public final long retentionHours;

   public PointsViewModel(BoxQueryHelper eventStore, LocationMode preferences, Geocoder geocoder) {
      this.eventStore = eventStore;
      this.preferences = preferences;
      this.geocoder = geocoder;
      this.retentionHours = 12L;
      this.pendingPoints = new EventBus();
      this.filteredPoints = new EventBus();
      this.resolvedPoints = new EventBus();
      this.events = eventStore.events;
      Calendar cal = Calendar.getInstance();
      // Calendar field 1 is YEAR, so the fetch bound is one year after now.
      cal.add(1, 1);
      Date time = cal.getTime();
      CoroutineLauncher.launch(CoroutineIntrinsics.getViewModelScope(this), Dispatchers.IO,
            new FetchEventsBlock(this, time, null), 2);
   }

   /**
    * Only non-fence events (not 261 or 262) with a null or empty area name are looked up. Events
    * whose lookup returns nothing stay unchanged and are not saved. When nothing resolves, nothing
    * is published or stored.
    */
   public static final void filterAndGeocode(PointsViewModel model, List list) {
      // non-fence events that have no area name yet
      ArrayList<WMGeoEvent2> missing = new ArrayList<>();
      for (Object item : (Iterable) list) {
         WMGeoEvent2 event = (WMGeoEvent2) item;
         int eventType = event.eventType;
         if (eventType != 261 && eventType != 262) {
            String areaName = event.areaName;
            if (areaName != null && areaName.length() != 0) {
               continue;
            }

            missing.add(event);
         }
      }

      if (!missing.isEmpty()) {
         ArrayList<WMGeoEvent2> resolved = new ArrayList<>(missing.size());
         for (WMGeoEvent2 event : missing) {
            String address = ArrayBinarySearch.reverseGeocode(model.geocoder, event.lat, event.lon);
            if (address != null && address.length() != 0) {
               event.areaName = address;
               resolved.add(event);
            }
         }

         if (!resolved.isEmpty()) {
            // Subscribers get a copy, so they never share this list.
            model.resolvedPoints.publish(new LinkedList<>(resolved));
            model.eventStore.putAll(resolved, false);
         }
      }
   }
}
