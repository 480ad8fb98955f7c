/*
 * Tests MainFragmentViewModel against a local BackendStandIn seeded by MainFragmentTest.seed, with
 * a new ObjectBox store in the temporary folder for each test. viewModel() wires the model, its
 * repositories and a SessionManager for the given login over that one store, so a test can read
 * back what the model wrote. refresh() calls refreshTeams and pumps the main looper until
 * fencesLive is posted. The assertions then compare the stored boxes, teamsLive and fencesLive,
 * the per-fence time from Track rows, and the FenceListAdapter built from them.
 */
package com.zalvolia.geo.ui.main.main;

import com.zalvolia.geo.ScreenTests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.my.data.model.MyObjectBox;
import com.zalvolia.my.data.model.timetracking.FenceResult;
import com.zalvolia.my.data.model.timetracking.GeoFenceItem;
import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BoxQueryHelper;
import unnamed.ClientConfig;
import unnamed.FenceListAdapter;
import unnamed.FenceNotifier;
import unnamed.FenceRepository;
import unnamed.KeyValueStore;
import unnamed.LocationStore;
import unnamed.SimpleLocationProvider;
import unnamed.MonthSumUpdater;
import unnamed.SessionManager;
import unnamed.SessionStore;
import unnamed.SoapRequestSender;
import unnamed.TeamUpdateEvent;
import unnamed.TeamsProvider;
import unnamed.TimeTrackingUtils;
import unnamed.TrackRepository;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentViewModelTest {
    /**
     * Offsets in milliseconds, added to TimeTrackingUtils.today() to place tracks at clock times.
     */
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private BoxStore store;
    private SharedPreferences preferences;

    @Before
    public void start() throws Exception {
        // The backend must be running before viewModel() builds the session that talks to it.
        backend = ScreenTests.backend(MainFragmentTest.seed(folder));
        // A separate store directory per test, so every box starts empty.
        store = MyObjectBox.builder().directory(folder.newFolder("db")).build();
        preferences = ApplicationProvider.getApplicationContext().getSharedPreferences("main", Context.MODE_PRIVATE);
    }

    @After
    public void stop() {
        // System properties are process-wide, so this one is cleared before another test starts
        // its own backend.
        System.clearProperty("geo.backend.url");
        backend.stop();
        store.close();
    }


    private MainFragmentViewModel viewModel(String login, String password) {
        // One ClientConfig over the same preferences is shared by the request sender, the session
        // and the notifier, so they agree on settings.
        ClientConfig config = new ClientConfig(preferences);
        SessionManager session = new SessionManager(new SessionStore(new KeyValueStore(preferences)),
                new SoapRequestSender(new OkHttpClient(), config), config, login, password, "geo");
        // Every repository gets the same store, so data the model fetches lands where the test
        // queries it.
        return new MainFragmentViewModel(new BoxQueryHelper(store), new TrackRepository(store),
                new FenceNotifier(ApplicationProvider.getApplicationContext(), config), new SimpleLocationProvider(ApplicationProvider.getApplicationContext(), null, new LocationStore(store)), config,
                new FenceRepository(store), new TeamsProvider(store), session, store);
    }

    /** Refreshes from the server and waits for the fences it posts. */
    private static ArrayList<GeoFenceItem> refresh(MainFragmentViewModel model) throws InterruptedException {
        // Results arrive on the main thread, so fencesLive stays null until the looper is idled
        // below.
        model.refreshTeams(true);
        // At most 500 rounds of 10 ms, about 5 s; each round idles the main looper so posted
        // values reach the live data.
        for (int i = 0; i < 500 && model.fencesLive.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here, not later with a null, when nothing was posted in time.
        assertNotNull(model.fencesLive.getValue());
        return model.fencesLive.getValue();
    }

    @Test
    public void teamsAndFencesAreLoadedStoredAndListedWithTodaysTimeFromTracks() throws Exception {
        long today = TimeTrackingUtils.today().getTime();
        // in the office from 9:00 to 11:00, left, back at 14:00 and still there at 14:45; the
        // evening before does not count
        store.boxFor(Track.class).put(Arrays.asList(
                new Track("f1", today - 2 * HOUR, Track.TYPE_ENTER),
                new Track("f1", today - HOUR, Track.TYPE_POINT),
                new Track("f1", today + 9 * HOUR, Track.TYPE_ENTER),
                new Track("f1", today + 10 * HOUR + 30 * MINUTE, Track.TYPE_POINT),
                new Track("f1", today + 11 * HOUR, Track.TYPE_POINT),
                new Track("f1", today + 11 * HOUR + 1, Track.TYPE_EXIT),
                new Track("f1", today + 14 * HOUR, Track.TYPE_ENTER),
                new Track("f1", today + 14 * HOUR + 45 * MINUTE, Track.TYPE_POINT)));
        MainFragmentViewModel model = viewModel("anna", "secret");

        ArrayList<GeoFenceItem> items = refresh(model);

        // The seeded account has two teams; the fences stored for them follow.
        assertEquals(2, store.boxFor(WMTimeTrackingTeam.class).count());
        List<WMTimeTrackingTeamFence> stored = store.boxFor(WMTimeTrackingTeamFence.class).getAll();
        assertEquals(3, stored.size());
        // The third stored fence belongs to the second team, t2.
        assertEquals("t2", stored.get(2).getTeamId());
        assertEquals(3, items.size());
        List<WMTimeTrackingTeam> teams = model.teamsLive.getValue();
        assertEquals("Field crew", teams.get(0).getName());
        assertEquals(2, teams.get(0).fenceItems.size());
        assertEquals(1, teams.get(1).fenceItems.size());

        FenceResult office = teams.get(0).fenceItems.get(0).fenceResult;
        // The expected numbers: 9:00 to 11:00 gives a first entry of 2 h, and 14:00 to 14:45 adds
        // 45 min, so the sum is 2 h 45 min; the two tracks before today add nothing.
        assertEquals(2, office.days.size());
        assertEquals(2 * HOUR, office.days.get(0).duration);
        assertEquals(2 * HOUR + 45 * MINUTE, office.sum);
        // The team's second fence has no tracks, so its sum is zero.
        assertEquals(0, teams.get(0).fenceItems.get(1).fenceResult.sum);

        // one page for the team with two fences, a fence page for the team with one
        FenceListAdapter adapter = new FenceListAdapter(ApplicationProvider.getApplicationContext(), items, model, teams);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        // The second adapter item is t2's single fence itself rather than a team page.
        assertEquals("t2", adapter.getItems().get(1).getTeamId());
    }

    @Test
    public void anAccountWithoutFencesListsNone() throws Exception {
        MainFragmentViewModel model = viewModel("boris", "secret2");

        assertTrue(refresh(model).isEmpty());
        // boris still gets one team, but no fence rows are stored.
        assertEquals(1, model.teamsLive.getValue().size());
        assertEquals(0, store.boxFor(WMTimeTrackingTeamFence.class).count());
    }

    @Test
    public void monthTotalsFromTheServerCarryMinutesIntoHours() throws Exception {
        MainFragmentViewModel model = viewModel("anna", "secret");
        refresh(model);
        WMTimeTrackingTeam team = model.teamsLive.getValue().get(0);

        // The 3 is a list position and comes back unchanged in the TeamUpdateEvent.
        new MonthSumUpdater(model, team, 3).update();
        // The update posts to the main thread, so the looper is idled before the team and
        // stateLive are read.
        shadowOf(Looper.getMainLooper()).idle();

        // 3:50 + 2:40
        assertEquals(6, team.hoursForPeriod);
        // 50 + 40 = 90 minutes, which carries one hour: 3 + 2 + 1 = 6 hours with 30 minutes left.
        assertEquals(30, team.minutesForPeriod);
        TeamUpdateEvent event = (TeamUpdateEvent) model.stateLive.getValue();
        assertEquals(3, event.getPosition());
        assertEquals("t1", event.getTeam().getId());
    }
}
