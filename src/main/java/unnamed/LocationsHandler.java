/*
 * Turns stored raw location tracks into geo events, checks them against the stored geofences,
 * saves the events, and then uploads a batch of unsent events. processLocations reads pending
 * tracks and converts each to a WMGeoEvent2. It measures each event's ellipsoid distance to every
 * fence, tags events inside a fence and adds exit events for old points far outside one. It then
 * writes fence Tracks and events, deletes the processed tracks and finally calls sendPoints. The
 * track store, track repository and event store each guard their boxes with their own locks, held
 * only around the box access.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;
import com.zalvolia.my.data.model.v3.TrackEntity;
import com.zalvolia.my.data.model.v3.TrackEntity_;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;
import com.zalvolia.my.data.model.v3.WMGeoEvent2_;
import com.zalvolia.my.net.cmd.geo.WMReportGeofencesCommand;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.CollectionsKt;

public final class LocationsHandler {
    private static final String LOG_TAG = "LocationsHandler";
    public final LocationStore store;
    public final TrackRepository trackRepo;
    public final GeofenceContext geoContext;
    public final SessionManager api;
    public final FenceNotifier fenceNotifier;
    public final ReentrantLock syncLock = new ReentrantLock();

    public LocationsHandler(LocationStore store, TrackRepository trackRepo,
                            GeofenceContext geoContext, SessionManager api,
                            FenceNotifier fenceNotifier) {
        this.store = store;
        this.trackRepo = trackRepo;
        this.geoContext = geoContext;
        this.api = api;
        this.fenceNotifier = fenceNotifier;
    }

    /**
     * The context may be null; it is only needed for alarm scheduling, which is skipped in that
     * case.
     */
    public final void processLocations(Context context) {
        LocationStore store = this.store;
        ReentrantReadWriteLock storeLock = store.lock;
        Box trackBox = store.box;
        boolean useReadLock = store.useReadLock;
        // The read lock is taken only when the store's useReadLock flag is set. The unlock in
        // finally checks the same local copy, so lock and unlock stay paired.
        if (useReadLock) {
            storeLock.readLock().lock();
        }
        List tracks;
        try {
            QueryBuilder builder = trackBox.query();
            // Only tracks with state 0 are read, ordered by time ascending, at most 1000 per call;
            // the rest wait for a later call.
            builder.equal(TrackEntity_.state, 0L);
            builder.order(TrackEntity_.time, 0);
            Query query = builder.build();
            tracks = query.find(0L, 1000L);
            query.close();
        } finally {
            if (useReadLock) {
                storeLock.readLock().unlock();
            }
        }
        // With no pending tracks nothing is written, deleted or sent, so sendPoints is skipped
        // too.
        if (tracks.isEmpty()) {
            return;
        }

        // Events are built in ascending time order from this sorted copy. The original list is
        // kept for deletion at the end.
        List sorted = CollectionsKt.sortedWith((Iterable<TrackEntity>) tracks, Comparator.comparingLong(track -> track.time));
        List<WMGeoEvent2> geoEvents = new LinkedList<>();
        GeofenceContext geoContext = this.geoContext;
        BoxQueryHelper eventStore = geoContext.geoEventStore;

        for (TrackEntity track : (List<TrackEntity>) sorted) {
            WMGeoEvent2 event = new WMGeoEvent2();
            // The key is the track time rounded down to a multiple of 100. For example, 1234567
            // becomes 1234500, so two tracks within the same 100 ms share a key.
            event.pk = (track.time / 100L) * 100L;
            event.locationDate = new Date(track.time);
            event.lat = track.latitude;
            event.lon = track.longitude;
            int type = track.type;
            // A type of zero or below is replaced with 17.
            if (type <= 0) type = 17;
            event.eventType = type;

            // dataFlag mask bits mark which optional readings exist: 8 for accuracy, 1 for
            // altitude and 2 for speed. An unset bit leaves that event field at its default.
            int dataFlag = track.dataFlag;
            if (8 == (dataFlag & 8)) {
                event.precision = track.position_accuracy;
            }
            if (1 == (dataFlag & 1)) {
                Double altitude = track.altitude;
                // A null altitude whose bit is set is stored as 0.
                event.altitude = (float) (altitude != null ? altitude.doubleValue() : 0.0);
            }
            event.gpsProvider = track.provider;
            event.ssid = track.ssid;
            event.isFake = track.isFake;

            if (2 == (track.dataFlag & 2)) {
                event.speed = track.speed;
            }
            geoEvents.add(event);
        }

        if (!geoEvents.isEmpty()) {
            FenceStore fenceStore = geoContext.fenceStore;
            ArrayList fences = fenceStore.getFences();
            // Without fences the events are still saved below, but no fence tagging, exit events
            // or fence Tracks are produced.
            if (!fences.isEmpty()) {
                List<Track> fenceTracks = null;
                boolean insideAnyFence = false;
                List<WMGeoEvent2> exitEvents = null;
                ClientConfig settings = geoContext.settings;
                for (Object item : fences) {
                    WMTimeTrackingTeamFence fence = (WMTimeTrackingTeamFence) item;
                    // Reset for each fence, so an exit is considered only after an earlier event
                    // in this batch was inside this fence, or when the fence already has an enter
                    // count.
                    boolean enteredFence = false;
                    for (WMGeoEvent2 event : geoEvents) {
                        double radius = fence.getRadius();
                        double eventLat = event.lat;
                        double eventLon = event.lon;
                        double fenceLat = fence.getLatitude();
                        // Vincenty's inverse formula on the WGS-84 ellipsoid
                        double lonDelta = fence.getLongitude() * 0.017453292519943295 - eventLon * 0.017453292519943295;
                        // Latitudes are converted to radians and reduced with the ellipsoid's
                        // flattening factor, as the formula requires.
                        double reducedLat1 = Math.atan(Math.tan(eventLat * 0.017453292519943295) * 0.996647189328169);
                        double reducedLat2 = Math.atan(Math.tan(fenceLat * 0.017453292519943295) * 0.996647189328169);
                        double cosU1 = Math.cos(reducedLat1);
                        double cosU2 = Math.cos(reducedLat2);
                        double sinU1 = Math.sin(reducedLat1);
                        double sinU2 = Math.sin(reducedLat2);
                        double cosU1CosU2 = cosU1 * cosU2;
                        double sinU1SinU2 = sinU1 * sinU2;
                        double lambda = lonDelta;
                        int iteration = 0;
                        double coefA = 0.0;
                        double sigma = 0.0;
                        double deltaSigma = 0.0;
                        // At most 20 iterations are run. If lambda has not settled by then, the
                        // last computed sigma, A and deltaSigma are used as they stand.
                        while (iteration < 20) {
                            double cosLambda = Math.cos(lambda);
                            double sinLambda = Math.sin(lambda);
                            double termX = cosU2 * sinLambda;
                            double termY = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
                            double sinSigma = Math.sqrt(termY * termY + termX * termX);
                            double cosSigma = cosLambda * cosU1CosU2 + sinU1SinU2;
                            sigma = Math.atan2(sinSigma, cosSigma);
                            double sinAlpha;
                            // Coincident points give sinSigma 0, so sinAlpha is forced to 0 rather
                            // than dividing by zero. Likewise, cosSqAlpha 0 forces cos2SigmaM to
                            // 0.
                            if (sinSigma == 0.0) {
                                sinAlpha = 0.0;
                            } else {
                                sinAlpha = sinLambda * cosU1CosU2 / sinSigma;
                            }
                            double cosSqAlpha = 1.0 - sinAlpha * sinAlpha;
                            double cos2SigmaM;
                            if (cosSqAlpha == 0.0) {
                                cos2SigmaM = 0.0;
                            } else {
                                cos2SigmaM = cosSigma - sinU1SinU2 * 2.0 / cosSqAlpha;
                            }
                            double uSquared = 0.006739496756586903 * cosSqAlpha;
                            coefA = (((320.0 - 175.0 * uSquared) * uSquared + -768.0) * uSquared + 4096.0)
                                    * (uSquared / 16384.0) + 1.0;
                            double coefB = (((74.0 - 47.0 * uSquared) * uSquared + -128.0) * uSquared + 256.0)
                                    * (uSquared / 1024.0);
                            double coefC = ((4.0 - cosSqAlpha * 3.0) * 0.0033528106718309896 + 4.0)
                                    * (0.00020955066698943685 * cosSqAlpha);
                            double cos2SigmaMSq = cos2SigmaM * cos2SigmaM;
                            deltaSigma = (((cos2SigmaMSq * 2.0 + -1.0) * cosSigma
                                    - (cos2SigmaMSq * 4.0 + -3.0) * ((sinSigma * 4.0 * sinSigma + -3.0) * (coefB / 6.0 * cos2SigmaM)))
                                    * (coefB / 4.0) + cos2SigmaM) * (coefB * sinSigma);
                            double nextLambda = (((2.0 * cos2SigmaM * cos2SigmaM + -1.0) * (coefC * cosSigma) + cos2SigmaM)
                                    * (sinSigma * coefC) + sigma)
                                    * ((1.0 - coefC) * 0.0033528106718309896 * sinAlpha) + lonDelta;
                            if (Math.abs((nextLambda - lambda) / nextLambda) < 1e-12) {
                                break;
                            }
                            iteration++;
                            lambda = nextLambda;
                        }
                        // The distance is the semi-minor axis times A times (sigma minus
                        // deltaSigma), in meters.
                        float distance = (float) (6.3567523142E06 * coefA * (sigma - deltaSigma));
                        float precision = event.precision;
                        // Very coarse fixes count only half their accuracy. For example, with
                        // radius 100, precision 800 becomes 400 and matches up to 500 away, while
                        // precision 300 stays 300 and matches up to 400.
                        if (precision > 500.0F) {
                            precision /= 2.0F;
                        }
                        // A point can match several fences, whose ids are joined with the
                        // delimiter. The last matching fence sets geofenceId and areaName.
                        if (distance <= (float) radius + precision) {
                            String fenceIds = event.fenceIds;
                            if (fenceIds != null && fenceIds.length() != 0) {
                                event.fenceIds = fenceIds + WMGeoEvent2.FENCE_IDS_DELIMITER + fence.getId();
                            } else {
                                event.fenceIds = fence.getId();
                            }
                            // Only a fence's first entry is recorded: its count goes from 0 to 1,
                            // its time is set, it is saved and the preference flag is committed
                            // synchronously. Later entries leave the fence unchanged.
                            if (fence.getEnterCount() == 0) {
                                fence.setEnterCount(fence.getEnterCount() + 1);
                                fence.setLastTime(System.currentTimeMillis());
                                fenceStore.box.put(fence);
                                settings.preferences.edit().putBoolean("NzK2T9VN", true).commit();
                            }
                            event.geofenceId = fence.getPk();
                            event.areaName = fence.getAddress();
                            if (fenceTracks == null) {
                                fenceTracks = new ArrayList<>();
                            }
                            fenceTracks.add(new Track(fence.getId(), event.getLocationTime(), 0));
                            insideAnyFence = true;
                            enteredFence = true;
                        } else if (distance > radius * 3 && (fence.getEnterCount() > 0 || enteredFence)) {
                            long age = System.currentTimeMillis() - event.getLocationTime();
                            // Only points between 30 and 60 minutes old yield an exit event; newer
                            // or older ones are ignored.
                            if (age > 1800000L && age < 3600000L) {
                                if (exitEvents == null) {
                                    exitEvents = new ArrayList<>();
                                }
                                if (fenceTracks == null) {
                                    fenceTracks = new ArrayList<>();
                                }
                                WMGeoEvent2 exitEvent = this.geoContext.createFenceEvent(262, event.lat, event.lon,
                                        event.locationDate, fence, event.ssid);
                                fenceTracks.add(new Track(fence.getId(), exitEvent.getLocationTime() + 1L, 2));
                                // The exit event and its Track are stamped 1 ms after the
                                // triggering point, so they sort right after it.
                                exitEvent.pk = event.getLocationTime() + 1L;
                                exitEvent.manualFence = true;
                                exitEvents.add(exitEvent);
                            }
                        }
                    }
                }
                // Runs only when some point was inside a fence, the preference flag is still
                // unset, a context exists, settings are not stopped and the scan mode is
                // ScanInsideFence. A first entry above sets that flag, so in that same call this
                // block is skipped.
                if (insideAnyFence && !settings.preferences.getBoolean("NzK2T9VN", false) && context != null
                        && !settings.isStopped() && ClientConfig.getScanMode() == GeofenceScanMode.ScanInsideFence) {
                    long now = System.currentTimeMillis();
                    SharedPreferences prefs = settings.preferences;
                    // The stored timestamp is only read here, so whether fences are pushed depends
                    // on what last wrote it being more than an hour ago.
                    if (now - prefs.getLong("H8VN4qdV", 0L) > 3600000L) {
                        this.fenceNotifier.updateFences(fences, false);
                    }
                    // The alarm is scheduled at most once every 10 minutes. The timestamp is saved
                    // before scheduling, so a failing schedule is only logged and not retried
                    // until that window passes.
                    if (System.currentTimeMillis() - prefs.getLong("X8VN6qdV", 0L) > 600000L) {
                        prefs.edit().putLong("X8VN6qdV", System.currentTimeMillis()).apply();
                        try {
                            AlarmScheduler.scheduleStart(context, 10000L, true, settings, true);
                        } catch (Throwable t) {
                            Log.e(LOG_TAG, "LocationsHandler setDeferredAlarm error", t);
                        }
                    }
                }
                if (exitEvents != null && !exitEvents.isEmpty()) {
                    // Exit events are appended after all point events, so the same putAll saves
                    // them.
                    geoEvents.addAll(exitEvents);
                }
                if (fenceTracks != null) {
                    TrackRepository trackRepo = this.trackRepo;
                    ReentrantReadWriteLock repoLock = trackRepo.lock;
                    // Fence Tracks are written under the repository's write lock unconditionally,
                    // unlike the store's flag-controlled locks.
                    repoLock.writeLock().lock();
                    try {
                        trackRepo.box.put(fenceTracks);
                    } finally {
                        repoLock.writeLock().unlock();
                    }
                }
            }
            // Events are saved whether or not any fence matched.
            eventStore.putAll(geoEvents, true);
        }

        // Every track read at the start is deleted, including those that matched no fence, so they
        // are not read again.
        ReentrantReadWriteLock removeLock = store.lock;
        boolean useWriteLock = store.useWriteLock;
        if (useWriteLock) {
            removeLock.writeLock().lock();
        }
        try {
            Collection collection = (Collection) tracks;
            if (!collection.isEmpty()) {
                trackBox.remove(collection);
            }
        } finally {
            if (useWriteLock) {
                removeLock.writeLock().unlock();
            }
        }
        // The upload runs only on calls that found pending tracks.
        sendPoints();
    }

    /**
     * Uploads up to 50 events with state 0, newest locationDate first, since order flag 1 is
     * descending in ObjectBox.
     */
    private void sendPoints() {
        BoxQueryHelper eventStore = geoContext.geoEventStore;
        Lock lock = eventStore.readLock;
        lock.lock();
        List pending;
        try {
            QueryBuilder builder = eventStore.box.query();
            builder.equal(WMGeoEvent2_.state, 0);
            builder.order(WMGeoEvent2_.locationDate, 1);
            Query query = builder.build();
            pending = query.find(0L, 50);
            query.close();
        } finally {
            lock.unlock();
        }
        if (!pending.isEmpty()) {
            WMReportGeofencesCommand.Result result;
            try {
                // Any exception from the request is logged and treated as a failed result. The
                // events then stay at state 0 and are offered again on a later call.
                result = (WMReportGeofencesCommand.Result) api.execute(new SendPointsRequest(pending));
            } catch (Throwable t) {
                Log.e(LOG_TAG, "LocationsHandler sendPoints error", t);
                result = null;
            }

            // Only result code 0 marks the batch as sent. Each event gets the sync time and state
            // 8 and is written back, so the state-0 query no longer returns it.
            if (result != null && result.resultCode == 0) {
                long now = System.currentTimeMillis();
                for (WMGeoEvent2 event : (List<WMGeoEvent2>) pending) {
                    event.syncTime = now;
                    event.state = 8;
                }
                eventStore.putAll(pending, false);
            }
        }
    }
}
