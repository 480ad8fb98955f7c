/*
 * Drives the day-points and points screens of MainActivity under Robolectric, against a backend
 * built from a one-account seed, with that account signed in. Each test stores WMGeoEvent2 points
 * through the app's query helper and navigates to a screen. It then waits until the RecyclerView
 * adapter holds the expected number of items, and measures and lays out the list by hand so its
 * rows exist as child views whose texts can be read. start must run before each test and stop
 * after it, because stop clears the backend URL property and stops the backend that start created.
 */
package com.zalvolia.geo.ui.main.daypoints;

import com.zalvolia.geo.ScreenTests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zalvolia.geo.ScreenTests.shown;
import static com.zalvolia.geo.ScreenTests.texts;
import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;
import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.MainActivity;
import com.zalvolia.geo.ui.main.point.PointFragment;
import com.zalvolia.geo.ui.main.points.PointsFragment;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import unnamed.PointItem;
import unnamed.PointsAdapter;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSingletons;

@RunWith(RobolectricTestRunner.class)
public class DayPointsTest {
    /**
     * JUnit gives each test a fresh folder for the seed file and deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created in start and stopped in stop, so both act on the same instance.
     */
    private BackendStandIn backend;
    /**
     * The Robolectric application; its generated component supplies the query helper that the
     * tests write points into.
     */
    private App app;

    /**
     * Writes the seed as UTF-8 JSON, builds the backend from that file, then signs in with the
     * seeded login and password so MainActivity opens on a signed-in session.
     */
    @Before
    public void start() throws Exception {
        String seed = "{\"accounts\": [{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\"}]}";
        File seedFile = folder.newFile("seed.json");
        Files.write(seedFile.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        backend = ScreenTests.backend(seedFile.toPath());
        app = ApplicationProvider.getApplicationContext();
        // a paired device with a signed-in session
        ScreenTests.signIn(app, "anna", "secret");
    }

    /**
     * Runs after every test, including a failed one: the system property is cleared first, then
     * the backend is stopped.
     */
    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    /**
     * Event time and location time are set to the same date, and the coordinates are fixed at
     * 55.75, 37.61. The point screen shows these as "55.7500000, 37.6100000" and the map intent as
     * "geo:55.75,37.61".
     */
    private static WMGeoEvent2 point(Date date, String areaName, int eventType, String provider) {
        WMGeoEvent2 event = new WMGeoEvent2();
        event.date = date;
        event.locationDate = date;
        event.areaName = areaName;
        event.eventType = eventType;
        event.gpsProvider = provider;
        event.lat = 55.75;
        event.lon = 37.61;
        return event;
    }

    /**
     * Local time hour:minute on the day daysAgo days before today, with seconds and milliseconds
     * zeroed. For example, at(2, 9, 20) is 09:20 two days back, and at(1, 0, 0) is the start of
     * yesterday, which the test formats into the expected day header.
     */
    private static Date at(int daysAgo, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -daysAgo);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Points stored on two days are shown under their two days, newest day first, with the gaps
     * between them; tapping a point opens the point screen with its data, whose map row tells when
     * no map app is there.
     */
    @Test
    public void storedPointsAreShownByDayAndOpen() throws InterruptedException {
        // The three points fall on two days: two on the older day at 09:00 and 09:20, and one on
        // the newer day at 08:15.
        AppSingletons singletons = (AppSingletons) app.generatedComponent();
        singletons.boxQueryHelperProvider.get().putAll(Arrays.asList(
                point(at(2, 9, 0), "Office", 261, "fused"),
                point(at(2, 9, 20), "Office", 262, "fused"),
                point(at(1, 8, 15), "Warehouse", 17, "gps")), false);

        // setup() takes the activity through create, start and resume, so its nav host can
        // navigate straight away.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment.findNavController(shown(activity)).navigate(R.id.navigation_day_points);
        // Idling the main looper runs the queued navigation, so shown(activity) returns the new
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        DayPointsFragment fragment = (DayPointsFragment) shown(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        // Two items are expected because the points span two days; the adapter is waited for
        // rather than read at once, since it may not yet be set or filled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list makes it bind its items as child views; 4000 pixels of
        // height leaves room for both day items at children 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Headers use dd.MM.yy; child 0 must be the newer day, so the order of the asserts checks
        // newest day first.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("dd.MM.yy");
        List<String> newer = texts(list.getChildAt(0));
        List<String> older = texts(list.getChildAt(1));
        assertEquals(day.format(at(1, 0, 0)), newer.get(0));
        assertTrue(newer.toString(), newer.containsAll(Arrays.asList("Warehouse", "gps")));
        assertEquals(day.format(at(2, 0, 0)), older.get(0));
        // Besides the place and its labels, the older day must include "20:00", the text expected
        // for the gap between its points at 09:00 and 09:20.
        assertTrue(older.toString(), older.containsAll(Arrays.asList("Office", "exit", "20:00", "enter")));
        // With points present, the empty message must be GONE, not merely hidden.
        assertTrue(View.GONE == fragment.requireView().findViewById(R.id.empty_message).getVisibility());

        // the older day's first row (newest first): the exit from the Office at 9:20
        ViewGroup rows = list.getChildAt(1).findViewById(R.id.container);
        rows.getChildAt(0).performClick();
        // Lets the navigation triggered by the click run before the shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment point = shown(activity);
        assertTrue(point instanceof PointFragment);
        List<String> shown = texts(point.requireView());
        // The tapped point's time, 09:20, shows that the first row of the older day is the later
        // of the two Office points.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Office", "55.7500000, 37.6100000", "fence exit", "fused", "09:20")));

        // its map row with no map app installed: the failure is shown as a message
        shadowOf(app).checkActivities(true);
        // Activity checking was switched on just above, so starting an intent that no installed
        // activity resolves fails; the asserted toast is the screen's response to that failure.
        point.requireView().findViewById(R.id.show_on_map).performClick();
        assertEquals(app.getString(R.string.no_app_for_show_points), ShadowToast.getTextOfLatestToast());
    }

    /** The points screen lists the stored points newest first; tapping one opens it in a map app. */
    @Test
    public void pointsScreenListsPointsAndShowsOneOnMap() throws InterruptedException {
        // Two points on different days; this screen lists them one item per point, not grouped by
        // day.
        AppSingletons singletons = (AppSingletons) app.generatedComponent();
        singletons.boxQueryHelperProvider.get().putAll(Arrays.asList(
                point(at(2, 9, 0), "Office", 261, "fused"),
                point(at(1, 8, 15), "Warehouse", 17, "gps")), false);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment.findNavController(shown(activity)).navigate(R.id.navigation_points);
        shadowOf(Looper.getMainLooper()).idle();
        PointsFragment fragment = (PointsFragment) shown(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(texts(list.getChildAt(0)).contains("Warehouse"));
        assertTrue(texts(list.getChildAt(1)).contains("Office"));

        // Child 0 is the newest point. Without activity checking, the start is recorded instead of
        // failing, so getNextStartedActivity returns it; every point shares the same coordinates,
        // so the URI alone does not tell which row was tapped.
        list.getChildAt(0).performClick();
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:55.75,37.61", started.getData().toString());

        // a point stored while the screen shows (as tracking stores it, with its notice) joins the list
        singletons.boxQueryHelperProvider.get().putAll(Arrays.asList(point(new Date(), "Clinic", 261, "gps")), true);
        // The new point reaches the list after the put returns, so the test waits for the count to
        // grow.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        // A fresh layout binds the changed items, so texts(list) sees the new row.
        list.layout(0, 0, 1080, 4000);
        // Storing with the flag set to true must not move the screen away from the points list.
        assertTrue(shown(activity) instanceof PointsFragment);
        assertTrue(texts(list).contains("Clinic"));

        // a second one joins it, and each stored point is listed once
        singletons.boxQueryHelperProvider.get().putAll(Arrays.asList(point(new Date(System.currentTimeMillis() + 60_000), "Depot", 17, "gps")), true);
        // This point is stamped a minute ahead of now, so it sorts above Clinic. The expected full
        // order then checks both newest first and that neither live insert produced a duplicate.
        waitFor(() -> listed(list).contains("Depot"));
        assertEquals(Arrays.asList("Depot", "Clinic", "Warehouse", "Office"), listed(list));
    }

    /**
     * Reads area names straight from the adapter's items in adapter order, so the check also
     * covers items not laid out; an item that is not a PointItem would throw ClassCastException.
     */
    private static List<String> listed(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((PointsAdapter) list.getAdapter()).getItems()) names.add(((PointItem) item).getEvent().areaName);
        return names;
    }
}
