/*
 * Works out how long the device stayed inside each geofence today and groups the fences under
 * teams for the main screen. buildFenceItems turns fence rows from the fence repository into
 * GeoFenceItem objects. Each item carries a FenceResult from computeFenceResult, which queries the
 * track store under its read lock and adds up the time between consecutive track points. sortMode,
 * read from preferences, decides whether items are sorted directly or attached to the cached
 * teams. cachedTeams is shared by loadTeams, fetchTeamsIfEmpty and buildFenceItems, so teams must
 * be cached before items are built or no grouping happens. fillMonthTotals takes monthly team
 * totals from WMMonthGridItem rows, and refreshTeams hands work to a coroutine on the IO
 * dispatcher.
 */
package com.zalvolia.geo.ui.main.main;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.zalvolia.my.data.model.timetracking.FenceCalc;
import com.zalvolia.my.data.model.timetracking.FenceResult;
import com.zalvolia.my.data.model.timetracking.GeoFenceItem;
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;
import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.Track_;
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem;
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem_;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.BoxQueryHelper;
import unnamed.ClientConfig;
import unnamed.DayIds;
import unnamed.EventsSaved;
import unnamed.FenceNotifier;
import unnamed.FenceRepository;
import unnamed.FenceSnapshot;
import unnamed.LocationProviderBase;
import unnamed.RefreshCoroutine;
import unnamed.SelectorLambda;
import unnamed.SessionManager;
import unnamed.TeamsProvider;
import unnamed.TeamsResult;
import unnamed.TimeTrackingUtils;
import unnamed.TrackRepository;

public final class MainFragmentViewModel extends ViewModel {
   public final BoxQueryHelper dataSource;
   public final FenceRepository fenceRepo;
   public final TrackRepository trackStore;
   public final FenceNotifier geofencing;
   public final LocationProviderBase locationFetcher;
   public final ClientConfig settingsStore;
   public final TeamsProvider teamsProvider;
   public final SimpleDateFormat monthFormat;
   public final BoxStore boxStore;
   public final Calendar calendar;
   public final SessionManager queryHelper;
   /**
    * Team list used for grouping when sortMode is 1; set by loadTeams, fetchTeamsIfEmpty and
    * buildFenceItems, and may be null until one of them runs.
    */
   public List<WMTimeTrackingTeam> cachedTeams;
   public final MutableLiveData<EventsSaved> liveState;
   public final MutableLiveData<ArrayList<GeoFenceItem>> fencesLive;
   public final MutableLiveData<List<WMTimeTrackingTeam>> teamsLive;
   public final MutableLiveData<Object> stateLive;
   public final ArrayList<TimeTrackingLocationRequest> pendingFences;
   /**
    * Raw fence rows behind the latest built items, replaced on every call to buildFenceItems.
    */
   public List fences;
   /**
    * 0 sorts fence items with a comparator, 1 groups them under teams, and any other value keeps
    * repository order.
    */
   public int sortMode;
   public boolean pendingRefresh;
   /**
    * Time of the most recent computeFenceResult call, in milliseconds.
    */
   public long lastCalcTime;
   public long lastRefreshTime;
   public long lastRequestsTime;
   /**
    * Amount refreshTeams adds to lastRefreshTime on each call that is not a reset.
    */
   public final long refreshStep;
   public boolean calculating;
   public boolean firstLoad;
   public final long startTime;

   public MainFragmentViewModel(
      BoxQueryHelper dataSource,
      TrackRepository trackStore,
      FenceNotifier geofencing,
      LocationProviderBase locationFetcher,
      ClientConfig settingsStore,
      FenceRepository fenceRepo,
      TeamsProvider teamsProvider,
      SessionManager helper,
      BoxStore store) {
      super();
      this.dataSource = dataSource;
      this.trackStore = trackStore;
      this.geofencing = geofencing;
      this.locationFetcher = locationFetcher;
      this.teamsProvider = teamsProvider;
      this.queryHelper = helper;
      this.boxStore = store;
      // Shares the data source's LiveData instance, so events posted there reach observers of this
      // model without copying.
      this.liveState = dataSource.savedEvents;
      this.settingsStore = settingsStore;
      this.startTime = System.currentTimeMillis();
      Calendar cal = Calendar.getInstance();
      this.calendar = cal;
      this.firstLoad = true;
      this.fenceRepo = fenceRepo;
      // Missing preference falls back to 1, so team grouping is the default mode.
      this.sortMode = this.settingsStore.preferences.getInt("5Ve7ur6w", 1);
      this.refreshStep = 100L;
      this.fencesLive = new MutableLiveData<>();
      this.teamsLive = new MutableLiveData<>();
      this.stateLive = new MutableLiveData<>();
      this.pendingFences = new ArrayList<>();
      System.currentTimeMillis();
      // No locale is passed, so the standalone month name follows the default locale when the
      // format is created.
      this.monthFormat = new SimpleDateFormat("LLLL");
   }

   /**
    * Sums hours and minutes over all rows, then moves whole hours out of the minutes. For rows of
    * 1h50m and 2h30m this gives 3h80m, carry 1, and stores 4h20m. An empty list stores 0h0m;
    * callers skip that case.
    */
   public static void fillTeamTotals(WMTimeTrackingTeam team, int year, int month, String monthName, List<WMMonthGridItem> items) {
      long hours = 0L;
      long minutes = 0L;

      for (WMMonthGridItem item : items) {
         hours += item.getHours();
         minutes += item.getMinutes();
      }

      long minutesPerHour = 60L;
      long carry = minutes / minutesPerHour;
      minutes -= carry * minutesPerHour;
      hours += carry;
      team.year = year;
      team.month = month;
      team.monthName = monthName;
      // Casting to int truncates totals beyond the int range.
      team.hoursForPeriod = (int) hours;
      team.minutesForPeriod = (int) minutes;
      team.lastDbUpdatedTime = System.currentTimeMillis();
   }

   /**
    * Builds one FenceCalc per stretch of consecutive non-type-2 points on the given day and sums
    * their durations into the result. For points at 9:00 and 9:30, a type 2 point at 10:00, then
    * 11:00 and 11:15, the calcs last 30 and 15 minutes and sum is 45 minutes.
    */
   public final FenceResult computeFenceResult(Date date, String fenceId) {
      FenceResult result = new FenceResult(date.getTime());
      long now = System.currentTimeMillis();
      this.lastCalcTime = now;
      Date dayStart = TimeTrackingUtils.startOfDay(date);

      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      // Calendar fields 1, 2 and 5 are year, month and day of month; with the millisecond set
      // below, this makes the last instant of the same day as the upper query bound.
      cal.set(cal.get(1), cal.get(2), cal.get(5), 23, 59, 59);
      cal.set(14, 999);
      Date dayEnd = cal.getTime();
      ArrayList days = new ArrayList();
      TrackRepository store = this.trackStore;
      ReentrantReadWriteLock lock = store.lock;
      // The read lock covers only the query, so the interval walk below runs without holding it.
      lock.readLock().lock();
      List tracks;
      try {
         QueryBuilder builder = store.box.query();
         builder.equal(Track_.fenceId, fenceId, QueryBuilder.StringOrder.CASE_SENSITIVE);
         builder.and();
         Property locationTime = Track_.locationTime;
         builder.between(locationTime, dayStart.getTime(), dayEnd.getTime());
         // Ascending order by location time is required, since durations are differences between
         // neighbouring points.
         builder.order(locationTime, 0);
         Query query = builder.build();
         tracks = query.find();
         query.close();
      } finally {
         lock.readLock().unlock();
      }

      if (tracks != null && !tracks.isEmpty()) {
         long duration = 0L;
         long start = 0L;
         long end = 0L;
         Track prev = null;

         for (Track point : (List<Track>) tracks) {
            if (point.type != 2) {
               end = point.locationTime;
               if (prev != null) {
                  duration += end - prev.locationTime;
               }

               // start keeps the first point time of the current stretch; 0 marks that no point
               // has been seen since the last reset.
               if (0L == start) {
                  start = end;
               }

               prev = point;
            } else {
               // a type 2 point closes the current interval
               if (duration > 0L) {
                  days.add(TimeTrackingUtils.createFenceCalc(fenceId, dayStart, dayEnd, duration, start, end, prev));
               }

               duration = 0L;
               start = 0L;
               end = 0L;
               prev = null;
            }
         }

         // A trailing stretch with no closing type 2 point is still added; a single-point list is
         // kept even with zero duration. If the list ends on a type 2 point, prev is null and
         // nothing more is added.
         if (prev != null && (duration > 0L || tracks.size() == 1)) {
            days.add(TimeTrackingUtils.createFenceCalc(fenceId, dayStart, dayEnd, duration, start, end, prev));
         }

         int size = days.size();
         if (size > 0) {
            FenceCalc last = (FenceCalc) days.get(size - 1);
            // prev is null only when the last point was type 2, meaning the stretch was closed and
            // the fence cannot be current.
            if (last.nowInFence) {
               if (prev == null) {
                  last.nowInFence = false;
               } else if (System.currentTimeMillis() - end > 3600000L) {
                  // no point for more than an hour
                  last.nowInFence = false;
               }
            }
         }
      }

      long total = 0L;

      for (FenceCalc calc : (ArrayList<FenceCalc>) days) {
         result.days.add(calc);
         total += calc.duration;
      }

      result.sum = total;
      return result;
   }

   /**
    * When the snapshot has no fences, they are loaded and built, which already computes results.
    * Every target item then gets a fresh result for today. A thrown error is logged and swallowed,
    * so items before the failure keep their new results and later ones keep their old ones.
    */
   public final void calculateFences(FenceSnapshot state) {
      List items = state.fences;
      boolean empty;
      if (items != null && !items.isEmpty()) {
         empty = false;
      } else {
         empty = true;
      }

      List targets;
      if (empty) {
         List fenceList = this.fenceRepo.getFences(0L, 100L);
         ArrayList built = this.buildFenceItems(fenceList);
         state.fences = built;
         this.fences = fenceList;
         targets = built;
      } else {
         targets = items;
      }

      try {
         Date now = TimeTrackingUtils.today();
         Iterator iterator = targets.iterator();

         while (iterator.hasNext()) {
            GeoFenceItem item = (GeoFenceItem) iterator.next();
            item.fenceResult = this.computeFenceResult(now, item.teamFence.getId());
         }
      } catch (Throwable e) {
         Log.e("MainFragmentViewModel", "calculateFences error", e);
      }
   }

   /**
    * A null result returns null and leaves cachedTeams as it was; otherwise the teams are cached
    * and the accompanying items are returned.
    */
   public final List loadTeams() {
      TeamsResult result = TimeTrackingUtils.loadTeams(this.queryHelper, this.teamsProvider, this.fenceRepo);
      if (result == null) {
         return null;
      } else {
         this.cachedTeams = result.teams;
         return result.items;
      }
   }

   /**
    * Stores a changed fence, such as the static-map address that the list remembers for it.
    */
   public final void updateFence(WMTimeTrackingTeamFence fence) {
      this.fenceRepo.box.put(fence);
   }

   /**
    * Month index is zero-based in Calendar, hence the +1 for both the period key and the stored
    * month. Teams are matched case-insensitively by id, and a team with no rows for the period
    * keeps whatever totals it already had.
    */
   public final void fillMonthTotals(List<WMTimeTrackingTeam> teamList) {
      Box box = this.boxStore.boxFor(WMMonthGridItem.class);
      Calendar cal = this.calendar;
      long period = DayIds.dayId(cal.get(1), cal.get(2) + 1, 0);
      String monthName = this.currentMonthName();

      for (WMTimeTrackingTeam team : teamList) {
         String teamId = team.getId();
         QueryBuilder builder = box.query();
         builder.equal(WMMonthGridItem_.teamId, teamId, QueryBuilder.StringOrder.CASE_INSENSITIVE);
         builder.and();
         builder.equal(WMMonthGridItem_.period, period);
         Query query = builder.build();
         List items = query.find();
         query.close();

         if (items != null && items.size() != 0) {
            MainFragmentViewModel.fillTeamTotals(team, cal.get(1), cal.get(2) + 1, monthName, items);
         }
      }
   }

   public final void refreshTeams(boolean reset) {
      if (reset) {
         this.lastRefreshTime = 0L;
      } else {
         this.lastRefreshTime += this.refreshStep;
      }

      BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RefreshCoroutine(this, reset));
   }

   /**
    * Each fence gets today's result computed from midnight. In mode 1 every cached team's
    * fenceItems is emptied first so repeated builds do not duplicate items. An item then goes to
    * the first team whose id equals its fence's team id, and items with no matching team stay only
    * in the returned list.
    */
   public final ArrayList<GeoFenceItem> buildFenceItems(List fenceList) {
      this.fences = fenceList;
      ArrayList<GeoFenceItem> items = new ArrayList<>(fenceList.size());
      Date today = TimeTrackingUtils.startOfDay(new Date());

      for (WMTimeTrackingTeamFence tf : (List<WMTimeTrackingTeamFence>) fenceList) {
         items.add(new GeoFenceItem(tf, this.computeFenceResult(today, tf.getId())));
      }

      int mode = this.sortMode;
      if (mode == 0) {
         if (items.size() > 1) {
            Collections.sort(items, new SelectorLambda(4));
         }
      } else if (mode == 1) {
         List teamList = this.cachedTeams;
         if (teamList != null && !teamList.isEmpty()) {
            for (WMTimeTrackingTeam team : (List<WMTimeTrackingTeam>) teamList) {
               ArrayList fenceItems = team.fenceItems;
               if (fenceItems != null) {
                  fenceItems.clear();
               } else {
                  team.fenceItems = new ArrayList();
               }
            }

            List sortedTeams = teamList;
            if (teamList.size() > 1) {
               sortedTeams = CollectionsKt.sortedWith(teamList, new SelectorLambda(7));
            }

            for (GeoFenceItem item : items) {
               // Matching walks the unsorted list, but it holds the same team objects as
               // sortedTeams, so the sorted list sees the same items.
               for (WMTimeTrackingTeam team : (List<WMTimeTrackingTeam>) teamList) {
                  if (Intrinsics.areEqual(item.teamFence.getTeamId(), team.getId())) {
                     team.fenceItems.add(item);
                     break;
                  }
               }
            }

            // The sorted order replaces this.cachedTeams only when there is more than one team.
            if (teamList.size() > 1) {
               // A list that is read-only on the Kotlin side is copied into a mutable one, so
               // cachedTeams can be changed later.
               this.cachedTeams = sortedTeams instanceof List && (!(sortedTeams instanceof KMappedMarker) || sortedTeams instanceof KMutableList) ? sortedTeams : CollectionsKt.toMutableList((Collection) sortedTeams);
            }
         }
      }

      return items;
   }

   /**
    * Capitalises the first letter of the month name, e.g. a lower-case "janvier" becomes
    * "Janvier". A title-case form that differs from upper case is used when one exists; otherwise
    * the first character is upper-cased with the default locale. Names that already start in upper
    * case, or are empty, are returned as formatted.
    */
   public final String currentMonthName() {
      String formatted = this.monthFormat.format(this.calendar.getTime());
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullParameter(formatted, "<this>");
      if (formatted.length() > 0) {
         char first = formatted.charAt(0);
         if (Character.isLowerCase(first)) {
            StringBuilder sb = new StringBuilder();
            char title = Character.toTitleCase(first);
            if (title != Character.toUpperCase(first)) {
               sb.append(title);
            } else {
               String sub = formatted.substring(0, 1);
               sb.append(sub.toUpperCase(locale));
            }

            sb.append(formatted.substring(1));
            formatted = sb.toString();
         }
      }

      return formatted;
   }

   /**
    * Only in mode 1 with no usable cached teams: a null cache is filled from the provider, and if
    * the teams are still empty loadTeams supplies them. An empty non-null cache skips the provider
    * and goes straight to loadTeams. Every other path returns null.
    */
   public final List fetchTeamsIfEmpty() {
      if (this.sortMode == 1) {
         List current = this.cachedTeams;
         if (current == null || current.isEmpty()) {
            List teamList = this.cachedTeams;
            if (teamList == null) {
               teamList = this.teamsProvider.getTeams();
               this.cachedTeams = teamList;
            }

            if (((Collection) teamList).isEmpty()) {
               return this.loadTeams();
            }
         }
      }

      return null;
   }
}
