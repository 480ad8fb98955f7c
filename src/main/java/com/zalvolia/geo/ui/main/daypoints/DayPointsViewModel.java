/*
 * Loads stored geo events a page at a time, groups them into days with the time gap between
 * neighbouring events, and fills in missing area names through a geocoder. The constructor starts
 * the first load, and loadPoints runs LoadPointsCoroutine on the IO dispatcher with this model.
 * groupByDay and resolveAreaNames are static and take the model as an argument. resolveAreaNames
 * writes changed events back through repository and publishes the affected days on
 * geocodedDayPoints. events is the repository's own LiveData, shared rather than created here.
 */
package com.zalvolia.geo.ui.main.daypoints;

import android.location.Geocoder;

import com.zalvolia.my.data.model.v3.DayPoints;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.ArrayBinarySearch;
import unnamed.BoxQueryHelper;
import unnamed.ClientConfig;
import unnamed.LoadPointsCoroutine;

public final class DayPointsViewModel extends ViewModel {
    public final BoxQueryHelper repository;
    public final ClientConfig locationRepository;
    public final Geocoder geocoder;
    public final MutableLiveData dayPoints;
    public final MutableLiveData state;
    public final MutableLiveData geocodedDayPoints;
    public final MutableLiveData events;

    public DayPointsViewModel(BoxQueryHelper repository, ClientConfig locationRepository,
                              Geocoder geocoder) {
        this.repository = repository;
        this.locationRepository = locationRepository;
        this.geocoder = geocoder;
        this.dayPoints = new MutableLiveData();
        this.state = new MutableLiveData();
        this.geocodedDayPoints = new MutableLiveData();
        // Points at the repository's LiveData object, so observers of this field see whatever the
        // repository posts there.
        this.events = this.repository.events;
        Calendar cal = Calendar.getInstance();
        // Starting one year ahead makes the first page begin after any event stamped with the
        // current time or up to a year later.
        cal.add(Calendar.YEAR, 1);
        Date now = cal.getTime();
        loadPoints(now);
    }

    // Loads the page of days before date in the background; the days come out through dayPoints.
    public final void loadPoints(Date date) {
        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadPointsCoroutine(this, date));
    }

    // Midnight at the start of date's day, in the default time zone.
    public static Date startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    // Groups time-ordered events by day and stores the time gap between neighbouring events.
    public static final ArrayList groupByDay(DayPointsViewModel model, List list) {
        // Calling getClass on a null model throws NullPointerException before any work is done.
        model.getClass();
        ArrayList days = new ArrayList();
        // CollectionsKt.first throws NoSuchElementException on an empty list, so callers must pass
        // at least one event.
        Date date = startOfDay(((WMGeoEvent2) CollectionsKt.first(list)).locationDate);
        long dayStart = date.getTime();
        ArrayList dayEvents = new ArrayList();
        DayPoints dayPoints = new DayPoints(date, dayEvents);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            WMGeoEvent2 event = (WMGeoEvent2) it.next();
            // Expects newest-first order. Example: Tue 10:00, Tue 08:00, Mon 23:00 opens a
            // Tuesday-midnight day for the first two, and Mon 23:00 falls before it, so a Monday
            // day begins.
            if (event.getLocationTime() >= dayStart) {
                dayEvents.add(event);
            } else {
                // A day is only added once an older event closes it, so the day still open at the
                // end of the loop is handled below.
                days.add(dayPoints);
                Date nextDate = startOfDay(event.locationDate);
                dayStart = nextDate.getTime();
                dayEvents = new ArrayList();
                dayPoints = new DayPoints(nextDate, dayEvents);
                dayEvents.add(event);
            }
        }
        DayPoints lastDay = (DayPoints) CollectionsKt.lastOrNull(days);
        // The open day is added if its date differs from the last one added. If nothing was added
        // yet, it is added when it holds events.
        if (lastDay != null && !Intrinsics.areEqual(lastDay.getDate(), dayPoints.getDate())) {
            days.add(dayPoints);
        } else if (lastDay == null && !dayEvents.isEmpty()) {
            days.add(dayPoints);
        }
        Iterator dayIterator = days.iterator();
        while (dayIterator.hasNext()) {
            ArrayList points = ((DayPoints) dayIterator.next()).getPoints();
            int size = points.size();
            // Days with fewer than two points are skipped and their diff values are left as they
            // were.
            if (size < 2) {
                continue;
            } else {
                // Walks from the oldest event back to the newest. Times 300, 200, 150 give 150 a
                // diff of -1, 200 a diff of 50 and 300 a diff of 100.
                int i = size - 1;
                long previousTime = -1;
                while (-1 < i) {
                    Object item = points.get(i);
                    i--;
                    WMGeoEvent2 event = (WMGeoEvent2) item;
                    long locationTime = event.getLocationTime();
                    // -1 marks that no older event has been seen yet, so a real locationTime of -1
                    // would be read the same way.
                    if (previousTime != -1) {
                        event.diff = locationTime - previousTime;
                        previousTime = locationTime;
                    } else {
                        previousTime = locationTime;
                        event.diff = -1L;
                    }
                }
            }
        }
        return days;
    }

    // Fills in missing area names through the geocoder, saves the changed events and publishes the affected days.
    public static final void resolveAreaNames(DayPointsViewModel model, ArrayList list) {
        boolean added;
        model.getClass();
        ArrayList changedEvents = new ArrayList();
        ArrayList changedDays = new ArrayList();
        for (DayPoints dayPoints : (ArrayList<DayPoints>) list) {
            added = false;
            for (WMGeoEvent2 event : dayPoints.getPoints()) {
                String areaName = event.areaName;
                // Only events whose areaName is null or empty are looked up, and every other event
                // is skipped.
                if (areaName != null) {
                    if (areaName.length() != 0) {
                        continue;
                    }
                }
                double lat = event.lat;
                double lon = event.lon;
                // One lookup is made per event without a name, on whatever thread calls this
                // method.
                String resolved = ArrayBinarySearch.lookupAreaName(model.geocoder, lat, lon);
                // A null or empty result leaves the event unchanged and does not mark its day as
                // changed.
                if (resolved != null) {
                    if (resolved.length() != 0) {
                        event.areaName = resolved;
                        changedEvents.add(event);
                        added = true;
                    }
                }
            }
            if (added) {
                changedDays.add(dayPoints);
            }
        }
        if (!changedEvents.isEmpty()) {
            // All changed events are saved in a single putAll call.
            model.repository.putAll(changedEvents, false);
        }
        if (!changedDays.isEmpty()) {
            // postValue can be called off the main thread. Only days with at least one newly named
            // event are posted.
            model.geocodedDayPoints.postValue(changedDays);
        }
    }
}
