/*
 * Loads pages of stored geo events into LiveData and fills in missing area names. The constructor
 * launches FetchEventsBlock on the IO dispatcher in the view model scope with a date one year
 * ahead. loadPointsBefore and loadPointsAfter post their pages on filteredPoints and
 * pendingPoints, then pass the same list to filterAndGeocode, which posts and stores the events it
 * could name.
 */
package com.zalvolia.geo.ui.main.points;

import android.location.Geocoder;

import com.zalvolia.my.data.model.v3.WMGeoEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.ArrayBinarySearch;
import unnamed.BoxQueryHelper;
import unnamed.ClientConfig;
import unnamed.FetchEventsBlock;
import unnamed.PointsResult;

public final class PointsViewModel extends ViewModel {
   public final BoxQueryHelper eventStore;
   public final MutableLiveData events;
   public final ClientConfig preferences;
   public final Geocoder geocoder;
   public final MutableLiveData pendingPoints;
   public final MutableLiveData filteredPoints;
   public final MutableLiveData resolvedPoints;
   public final long retentionHours;

   public PointsViewModel(BoxQueryHelper eventStore, ClientConfig preferences, Geocoder geocoder) {
      this.eventStore = eventStore;
      this.preferences = preferences;
      this.geocoder = geocoder;
      this.retentionHours = 12L;
      this.pendingPoints = new MutableLiveData();
      this.filteredPoints = new MutableLiveData();
      this.resolvedPoints = new MutableLiveData();
      this.events = eventStore.events;
      Calendar cal = Calendar.getInstance();
      // Field 1 is Calendar.YEAR, so the date handed to FetchEventsBlock lies one year after now.
      cal.add(1, 1);
      Date time = cal.getTime();
      // Launched in the view model scope, so the fetch is cancelled when the view model is
      // cleared.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
            new FetchEventsBlock(this, time));
   }

   /**
    * The page of points before date (retentionHours of them at most, newest first), as a
    * non-append page on filteredPoints; then their missing area names are looked up.
    */
   public final void loadPointsBefore(Date date) {
      List list = eventStore.findRecentSince(date, retentionHours);
      // postValue lets this run off the main thread; the page is posted before the lookups, so
      // names arrive later on resolvedPoints.
      filteredPoints.postValue(new PointsResult(list, false));
      filterAndGeocode(this, list);
   }

   /**
    * The points after date, as an append page on pendingPoints; then their missing area names are
    * looked up.
    */
   public final void loadPointsAfter(Date date) {
      List list = eventStore.findAfterDate(date);
      pendingPoints.postValue(new PointsResult(list, true));
      filterAndGeocode(this, list);
   }

   /**
    * Each lookup runs on the calling thread, one after another.
    */
   public static final void filterAndGeocode(PointsViewModel model, List list) {
      // non-fence events that have no area name yet
      ArrayList<WMGeoEvent2> missing = new ArrayList<>();
      for (Object item : (Iterable) list) {
         WMGeoEvent2 event = (WMGeoEvent2) item;
         int eventType = event.eventType;
         // Fence enter and exit events (261, 262) are never looked up, and events that already
         // have a name are skipped.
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
            // An event whose lookup gives null or an empty string keeps no name and is neither
            // posted nor stored.
            String address = ArrayBinarySearch.lookupAreaName(model.geocoder, event.lat, event.lon);
            if (address != null && address.length() != 0) {
               event.areaName = address;
               resolved.add(event);
            }
         }

         if (!resolved.isEmpty()) {
            // Observers get a LinkedList copy of the named events, which are then written back to
            // the store with putAll.
            model.resolvedPoints.postValue(new LinkedList<>(resolved));
            model.eventStore.putAll(resolved, false);
         }
      }
   }
}
