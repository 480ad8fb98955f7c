/*
 * Drives the main screen against a backend seeded with two accounts, their teams and fences, and a
 * month grid. The tests cover the team and place lists, the empty state, the tracking switch with
 * its alarm and interval, and logging out. start builds the backend from seed and takes the app's
 * settings and ObjectBox store. Each test then stores any local data, signs in through pair and
 * opens the screen with launch, which waits for the view model's fence data. Several checks read
 * SharedPreferences under fixed keys, so they must stay in step with the keys the app writes.
 */
package com.zalvolia.geo.ui.main.main;

import com.zalvolia.geo.ScreenTests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvolia.geo.ScreenTests.shown;
import static com.zalvolia.geo.ScreenTests.texts;
import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;
import com.zalvolia.geo.R;
import com.zalvolia.geo.location.AlarmManagerBroadcastReceiver;
import com.zalvolia.geo.location.TrackLocationService;
import com.zalvolia.geo.ui.main.MainActivity;
import com.zalvolia.geo.ui.main.start.StartFragment;
import com.zalvolia.my.components.appbar.AppBar;
import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;

import io.objectbox.BoxStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppBarAction;
import unnamed.AppBarButton;
import unnamed.AppSingletons;
import unnamed.ClientConfig;
import unnamed.FragmentMainBinding;
import unnamed.MainMenuAction;
import unnamed.TimeTrackingUtils;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Added to the start of today to place tracks at clock times.
     */
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private App app;
    /**
     * The app's settings; tests read its preferences to see what the screen saved.
     */
    private ClientConfig settings;
    /**
     * The app's ObjectBox store, used to write tracks and to count stored teams.
     */
    private BoxStore store;

    @Before
    public void start() throws Exception {
        backend = ScreenTests.backend(seed(folder));
        app = ApplicationProvider.getApplicationContext();
        settings = app.settings;
        store = ((AppSingletons) app.generatedComponent()).boxStoreProvider.get();
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    /** The stand-in's seed of these tests (the view model's too). */
    static java.nio.file.Path seed(TemporaryFolder folder) throws Exception {
        // The grid's year and month come from now, so it always matches the current month;
        // Calendar.MONTH is zero-based, hence the plus one. The two grid items, 3:50 and 2:40, add
        // up to the 06:30 month total that the first test waits for.
        Calendar now = Calendar.getInstance();
        // anna: "Field crew" (Office, Warehouse) and "Night shift" (Depot), with this month's grid
        // in the first; boris: a team without places.
        String seed = "{\"accounts\": ["
                + "{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\"},"
                + "{\"login\": \"boris\", \"password\": \"secret2\", \"wmid\": \"100000000002\"}],"
                + "\"teams\": [" + team("t1", "Field crew") + "," + team("t2", "Night shift") + "," + team("t3", "Empty") + "],"
                + "\"members\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"role\": 3},"
                + "{\"teamId\": \"t2\", \"wmid\": \"100000000001\", \"role\": 3},"
                + "{\"teamId\": \"t3\", \"wmid\": \"100000000002\", \"role\": 3}],"
                + "\"fences\": [" + fence("t1", "f1", "Office") + "," + fence("t1", "f2", "Warehouse") + "," + fence("t2", "f3", "Depot") + "],"
                + "\"monthGrids\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"year\": " + now.get(Calendar.YEAR)
                + ", \"month\": " + (now.get(Calendar.MONTH) + 1) + ", \"items\": ["
                + "{\"day\": 1, \"hours\": 3, \"minutes\": 50, \"ticks\": 0}, {\"day\": 2, \"hours\": 2, \"minutes\": 40, \"ticks\": 0}]}]}";
        File seedFile = folder.newFile("seed.json");
        Files.write(seedFile.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        return seedFile.toPath();
    }

    /**
     * Every team has the same owner wmid, which belongs to neither seeded account.
     */
    private static String team(String id, String name) {
        return "{\"id\": \"" + id + "\", \"name\": \"" + name + "\", \"owner\": \"100000000009\","
                + " \"created\": \"2024-01-10T09:00:00\", \"updated\": \"2024-03-01T09:00:00\"}";
    }

    /**
     * Every fence shares the address "1 Main St", the same coordinates and a radius of 150; the
     * team page shows places by address, so that text appears in its texts.
     */
    private static String fence(String teamId, String id, String name) {
        return "{\"teamId\": \"" + teamId + "\", \"id\": \"" + id + "\", \"name\": \"" + name + "\", \"address\": \"1 Main St\","
                + " \"latitude\": 55.7558, \"longitude\": 37.6173, \"radius\": 150, \"ownerWmId\": \"100000000009\"}";
    }

    /**
     * A paired device: the account's credentials are stored, and a session was signed in with them
     * (the app's session manager was made when the app started, before they were stored).
     */
    private void pair(String login, String password) {
        ScreenTests.signIn(app, login, password);
    }

    /** Launches the app and waits until the main screen lists what the server sent. */
    private MainFragment launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) shown(activity);
        // fencesLive turns non-null once the view model has the server data, after which callers
        // read the binding.
        waitFor(() -> fragment.viewModel.fencesLive.getValue() != null);
        return fragment;
    }

    /**
     * Clicks, by position, the first item in the latest AlertDialog's list whose AppBarAction
     * title matches; if none matches it throws AssertionError, so a renamed choice fails the test.
     */
    private static void choose(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (((AppBarAction) dialog.getListView().getAdapter().getItem(i)).title.equals(title)) {
                dialog.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + title);
    }

    @Test
    public void thePairedAccountsTeamsAndPlacesAreListedWithTodaysTimeAndMonthTotals() throws Exception {
        // The tracks sit at fence f1 relative to the start of today: enter at 09:00, points at
        // 10:00 and 11:00, and exit one millisecond after 11:00. This gives the 09:00, 11:00 and
        // 02:00 texts expected below.
        long today = TimeTrackingUtils.today().getTime();
        // in the office from 9:00 to 11:00 today
        store.boxFor(Track.class).put(Arrays.asList(
                new Track("f1", today + 9 * HOUR, Track.TYPE_ENTER),
                new Track("f1", today + 10 * HOUR, Track.TYPE_POINT),
                new Track("f1", today + 11 * HOUR, Track.TYPE_POINT),
                new Track("f1", today + 11 * HOUR + 1, Track.TYPE_EXIT)));
        pair("anna", "secret");

        MainFragment fragment = launch();

        // by teams: a page for the team with two places, one for the other team's place
        FragmentMainBinding binding = fragment.getBinding();
        // One page per team with fences: the third team belongs to the other account, and only the
        // two teams of the signed-in account are stored locally.
        assertEquals(2, binding.list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.indicatorView.getVisibility());
        assertEquals(2, store.boxFor(WMTimeTrackingTeam.class).count());
        // The month name is the default locale's long standalone form, and it is compared with the
        // page's total ignoring case.
        String month = Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, Locale.getDefault());
        // Waiting for a text ending in 06:30 makes sure the month totals are bound before the
        // page's texts are gathered.
        waitFor(() -> texts(binding.list).stream().anyMatch(t -> t.endsWith(": 06:30")));
        List<String> page = texts(binding.list);
        // the team's page: its name, month totals, today's time in its places (by address)
        assertTrue(page.toString(), page.containsAll(Arrays.asList("Field crew", "1 Main St", "09:00", "11:00", "02:00")));
        assertTrue(page.toString(), page.stream().anyMatch(t -> t.equalsIgnoreCase(month + ": 06:30")));

        // by places: the list header offers the choice
        binding.listHeader.performClick();
        // Choosing places gives one item per fence, three in all, and must store 0 under the key
        // read next; the default of 1 makes the assert fail if nothing was written.
        choose(app.getString(R.string.title_control_areas));
        waitFor(() -> binding.list.getAdapter().getItemCount() == 3);
        assertEquals(0, settings.preferences.getInt("5Ve7ur6w", 1));
        assertEquals(app.getString(R.string.title_control_areas), binding.listHeader.getText().toString());
        // Scrolls through at most the first three positions, idling 50 ms after each, until the
        // Office row is bound and its texts can be read.
        for (int i = 0; i < 3 && !texts(binding.list).contains("Office"); i++) {
            binding.list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(texts(binding.list).containsAll(Arrays.asList("Office", "02:00")));
    }

    @Test
    public void anAccountWithoutPlacesShowsTheEmptyMessage() throws Exception {
        // This account's only team has no fences.
        pair("boris", "secret2");

        MainFragment fragment = launch();

        FragmentMainBinding binding = fragment.getBinding();
        // Without fences, the empty message with the no-teams text takes the list's place.
        assertEquals(View.VISIBLE, binding.emptyMessage.getVisibility());
        assertEquals(app.getString(R.string.list_geofences_no_teams), binding.emptyMessage.getText().toString());
        assertEquals(View.GONE, binding.list.getVisibility());
    }

    @Test
    public void theTrackingSwitchSchedulesAndStopsTheTrackingServiceAtTheChosenInterval() throws Exception {
        pair("anna", "secret");
        MainFragment fragment = launch();
        FragmentMainBinding binding = fragment.getBinding();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        // Tracking starts off, with the interval row hidden.
        assertFalse(binding.startSwitch.isChecked());
        assertEquals(View.GONE, binding.interval.getVisibility());

        binding.startSwitch.performClick();

        // Turning the switch on stores a positive value under this key and schedules an alarm
        // whose PendingIntent targets AlarmManagerBroadcastReceiver.
        assertTrue(settings.preferences.getLong("wMTHFtXB", 0L) > 0L);
        assertEquals(View.VISIBLE, binding.interval.getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManagerBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        binding.interval.performClick();
        choose("15 minutes");
        // 15 minutes is stored as 900000 ms, and after the change exactly one alarm is scheduled.
        assertEquals(900000L, settings.preferences.getLong("ecfWSbv4", 0L));
        assertEquals("15 minutes", ((TextView) binding.interval.findViewById(R.id.intervalvalue)).getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());

        binding.startSwitch.performClick();

        // Turning the switch off writes 0 (read with a default of -1, so a missing value fails),
        // cancels every alarm and starts the tracking service with the stop action.
        assertEquals(0L, settings.preferences.getLong("wMTHFtXB", -1L));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("com.zalvolia.geo.location.action.stop", stop.getAction());
        assertEquals(TrackLocationService.class.getName(), stop.getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheAccountAndReturnsToTheStartScreen() throws Exception {
        pair("anna", "secret");
        MainFragment fragment = launch();
        MainActivity activity = (MainActivity) fragment.requireActivity();
        AppBar appbar = fragment.requireView().findViewById(R.id.wm_id_appbar);

        // Clicks every app bar button whose action is UnAuthorize; the loop runs over all children
        // and does not stop at the first match.
        for (int i = 0; i < appbar.actionContainer.getChildCount(); i++) {
            AppBarButton button = (AppBarButton) appbar.actionContainer.getChildAt(i);
            if (button.getAction().id == MainMenuAction.UnAuthorize) button.container.performClick();
        }
        // Runs the log-out work and navigation queued on the main looper before the results are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Logging out drops the stored wmid, the shared secret and the local teams, and leaves the
        // nav controller at the start destination.
        assertNull(settings.getWmid());
        assertNull(settings.getSharedSecret());
        assertEquals(0, store.boxFor(WMTimeTrackingTeam.class).count());
        assertTrue(shown(activity) instanceof StartFragment);
        assertEquals(R.id.navigation_start, NavHostFragment.findNavController(shown(activity)).getCurrentDestination().getId());
    }
}
