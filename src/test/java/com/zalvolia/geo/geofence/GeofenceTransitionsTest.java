/*
 * Runs one registered fence through an entry and an exit under Robolectric and checks what each
 * transition leaves behind: a notification, a stored geo event and a stored track. The fence is
 * put in the object store and also handed to the app's notification manager. Two fixes are then
 * delivered, the first inside the 150 m radius and the second outside it. After each fix the main
 * looper is idled and the queued job work is run, so the transition's effects exist before they
 * are asserted.
 */
package com.zalvolia.geo.geofence;

import static com.zalvolia.geo.ScreenTests.deliverFix;
import static com.zalvolia.geo.ScreenTests.grantLocation;
import static com.zalvolia.geo.ScreenTests.runJobWork;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.App;
import com.zalvolia.geo.ScreenTests;
import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;

import java.util.Collections;
import java.util.List;

import io.objectbox.BoxStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppSingletons;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTests.JobWork.class)
public class GeofenceTransitionsTest {

    @Test
    public void anEnterAndAnExitOfARegisteredFenceAreStoredAndNotified() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        BoxStore store = ((AppSingletons) app.generatedComponent()).boxStoreProvider.get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        grantLocation(app);
        WMTimeTrackingTeamFence office = new WMTimeTrackingTeamFence();
        office.setId("f1");
        office.setName("Office");
        office.setLatitude(55.7558);
        office.setLongitude(37.6173);
        office.setRadius(150);
        store.boxFor(WMTimeTrackingTeamFence.class).put(office);
        app.notificationManager.updateFences(Collections.singletonList(office), true);

        // One degree of latitude is about 111 km, so the 0.0005 degree offset lands well inside
        // the 150 m radius.
        deliverFix(app, 55.7563, 37.6173); // 55 m from the centre
        // The main looper is idled first so the fix's main-thread handling has run, and the work
        // it queues is there when runJobWork executes it.
        shadowOf(Looper.getMainLooper()).idle();
        runJobWork(app);

        // The notification is looked up by the fence id as tag and by the pk the store gave the
        // fence on put.
        Notification entered = shadowOf(notifications).getNotification("f1", (int) office.getPk());
        assertEquals("Office", entered.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You arrived", entered.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        deliverFix(app, 55.7648, 37.6173); // 1 km north
        shadowOf(Looper.getMainLooper()).idle();
        runJobWork(app);

        // This lookup uses the same tag and id as the entry lookup, so the exit notification must
        // have replaced the entry one.
        Notification left = shadowOf(notifications).getNotification("f1", (int) office.getPk());
        assertEquals("You left", left.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Events and tracks are read in store order, with the entry's record first and the exit's
        // second.
        List<WMGeoEvent2> events = store.boxFor(WMGeoEvent2.class).getAll();
        assertEquals(2, events.size());
        assertEquals(261, events.get(0).eventType);
        assertEquals(55.7563, events.get(0).lat, 1e-9);
        assertEquals("f1", events.get(0).fenceIds);
        assertEquals(262, events.get(1).eventType);
        assertEquals(55.7648, events.get(1).lat, 1e-9);
        List<Track> tracks = store.boxFor(Track.class).getAll();
        assertEquals(2, tracks.size());
        assertEquals(Track.TYPE_ENTER, tracks.get(0).type);
        assertEquals(Track.TYPE_EXIT, tracks.get(1).type);
        assertEquals("f1", tracks.get(1).fenceId);
    }
}
