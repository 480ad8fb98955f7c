package com.zalvolia.geo.location;

import static com.zalvolia.geo.ScreenTests.deliverFix;
import static com.zalvolia.geo.ScreenTests.fireNextAlarm;
import static com.zalvolia.geo.ScreenTests.grantLocation;
import static com.zalvolia.geo.ScreenTests.runStartedServices;
import static com.zalvolia.geo.ScreenTests.shown;
import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;
import com.zalvolia.geo.ScreenTests;
import com.zalvolia.geo.ui.main.MainActivity;
import com.zalvolia.geo.ui.main.main.MainFragment;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;
import com.zalvolia.my.data.model.v3.WMGeoEvent2_;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import io.objectbox.BoxStore;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppSingletons;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTests.JobWork.class)
public class TrackingTest {
    /** The seeded Office fence: 150 m around this centre. */
    static final double LAT = 55.7558;
    static final double LON = 37.6173;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    BackendStandIn backend;
    App app;
    BoxStore store;

    @Before
    public void start() throws Exception {
        String seed = "{\"accounts\": [{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\"}],"
                + "\"teams\": [{\"id\": \"t1\", \"name\": \"Field crew\", \"owner\": \"100000000009\"}],"
                + "\"members\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"role\": 3}],"
                + "\"fences\": [{\"teamId\": \"t1\", \"id\": \"f1\", \"name\": \"Office\", \"address\": \"1 Main St\","
                + " \"latitude\": " + LAT + ", \"longitude\": " + LON + ", \"radius\": 150, \"ownerWmId\": \"100000000009\"}]}";
        File seedFile = folder.newFile("seed.json");
        Files.write(seedFile.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        backend = ScreenTests.backend(seedFile.toPath());
        app = ApplicationProvider.getApplicationContext();
        store = ((AppSingletons) app.generatedComponent()).boxStoreProvider.get();
        // paired, with the location allowed
        ScreenTests.signIn(app, "anna", "secret");
        grantLocation(app);
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    /** The main screen with the account's fences loaded, tracking switched on. */
    MainFragment trackingOn() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) shown(activity);
        // The click waits until the view model has published its fence list, that is, until the
        // screen's loading has finished.
        waitFor(() -> fragment.viewModel.fencesLive.getValue() != null);
        fragment.getBinding().startSwitch.performClick();
        return fragment;
    }

    /** The alarm starts the tracking service, which asks for a fix; the device is there. */
    void at(double latitude, double longitude) throws Exception {
        // The assertion fails if no alarm was pending, so switching tracking on must have
        // scheduled one. The started service is run before the fix is delivered, because the fix
        // answers that service's request.
        assertTrue(fireNextAlarm(app));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices(app);
        deliverFix(app, latitude, longitude);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchedOnTheDeviceReportsItsFixesMatchedAgainstTheFences() throws Exception {
        trackingOn();

        // 0.009 degrees at about 111 km per degree is roughly 1 km, far outside the 150 m radius.
        at(LAT + 0.009, LON); // 1 km north of the office
        waitFor(() -> backend.eventPoints().size() == 1);
        at(LAT + 0.0005, LON); // 55 m north of its centre
        waitFor(() -> backend.eventPoints().size() == 2);

        // the service runs in the foreground with its notification
        Notification running = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("com_wm_tracker_service_bk", running.getChannelId());
        // the stand-in received both points, in order
        JsonArray points = backend.eventPoints();
        JsonObject outside = points.get(0).getAsJsonObject();
        JsonObject inside = points.get(1).getAsJsonObject();
        assertEquals("17", outside.get("type").getAsString());
        assertEquals(LAT + 0.009, outside.get("latitude").getAsDouble(), 1e-9);
        assertEquals(LAT + 0.0005, inside.get("latitude").getAsDouble(), 1e-9);
        assertEquals("100000000001", inside.get("wmid").getAsString());
        // the stored points: the one inside matched the office
        List<WMGeoEvent2> events = store.boxFor(WMGeoEvent2.class).query().order(WMGeoEvent2_.locationDate).build().find();
        assertEquals(2, events.size());
        // The outside fix matched no fence, so its fenceIds stays null.
        assertNull(events.get(0).fenceIds);
        assertEquals("f1", events.get(1).fenceIds);
    }
}
