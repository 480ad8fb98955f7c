/*
 * Checks the settings screen reached from the main screen of a paired, signed-in device. start()
 * writes a one-team, one-fence seed to a temporary file, starts the backend on it and signs anna
 * in through ScreenTests.signIn. openSettings() launches MainActivity, waits for the main screen's
 * fences, clicks the app bar action whose id is MainMenuAction.Settings, and returns the
 * SettingsNewFragment then shown. The tests assert on the rows it renders and on what choosing a
 * theme writes to preferences and to AppCompatDelegate.
 */
package com.zalvolia.geo.ui.main.settings;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;
import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.MainActivity;
import com.zalvolia.geo.ui.main.main.MainFragment;
import com.zalvolia.my.components.appbar.AppBar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppBarButton;
import unnamed.ClientConfig;
import unnamed.MainMenuAction;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private App app;
    private ClientConfig settings;

    @Before
    public void start() throws Exception {
        // anna: one team with one place
        String seed = "{\"accounts\": [{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\"}],"
                + "\"teams\": [{\"id\": \"t1\", \"name\": \"Field crew\", \"owner\": \"100000000009\","
                + " \"created\": \"2024-01-10T09:00:00\", \"updated\": \"2024-03-01T09:00:00\"}],"
                + "\"members\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"role\": 3}],"
                + "\"fences\": [{\"teamId\": \"t1\", \"id\": \"f1\", \"name\": \"Office\", \"address\": \"1 Main St\","
                + " \"latitude\": 55.7558, \"longitude\": 37.6173, \"radius\": 150, \"ownerWmId\": \"100000000009\"}]}";
        // The backend is started from a file path, so the seed string is written to the temporary
        // folder first.
        File seedFile = folder.newFile("seed.json");
        Files.write(seedFile.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        backend = ScreenTests.backend(seedFile.toPath());
        app = ApplicationProvider.getApplicationContext();
        settings = app.settings;
        // a paired device with a signed-in session
        ScreenTests.signIn(app, "anna", "secret");
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    /** From the main screen of a paired device, the app bar's settings action opens the settings. */
    private SettingsNewFragment openSettings() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) shown(activity);
        // Waits until the main screen's first refresh has posted its fences before using the app
        // bar.
        waitFor(() -> main.viewModel.fencesLive.getValue() != null);
        AppBar appbar = main.requireView().findViewById(R.id.wm_id_appbar);
        // Every button with the Settings id is clicked; the loop does not stop at the first match.
        for (int i = 0; i < appbar.actionContainer.getChildCount(); i++) {
            AppBarButton button = (AppBarButton) appbar.actionContainer.getChildAt(i);
            if (button.getAction().id == MainMenuAction.Settings) button.container.performClick();
        }
        // Idles so the navigation to the settings destination completes.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the click led anywhere but the settings screen.
        return (SettingsNewFragment) shown(activity);
    }

    @Test
    public void theAppBarsSettingsActionOpensTheSettingsWithTheirRows() throws Exception {
        SettingsNewFragment fragment = openSettings();

        List<String> shown = texts(fragment.requireView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                app.getString(R.string.settings), app.getString(R.string.main_tracking),
                app.getString(R.string.preference_show_mode_teams_title), app.getString(R.string.preference_fused_title),
                app.getString(R.string.preference_location_execute_thread_title),
                app.getString(R.string.settings_item_ui_black_theme_system_title),
                app.getString(R.string.settings_notification_enter_test), app.getString(R.string.settings_ignore_battery),
                app.getString(R.string.settings_refresh_fences), "1", "WMID: anna")));
        // The interval row exists in the binding but is hidden on this screen.
        assertEquals(View.GONE, fragment.binding.interval.getVisibility());
    }

    @Test
    public void choosingAThemeStoresItAndAppliesTheNightMode() throws Exception {
        // A known starting mode, so the assertion shows that choosing a theme changed it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        SettingsNewFragment fragment = openSettings();

        fragment.binding.theme.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // the dialog offers dark (2), light (1) and as the system (-1), in that order
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        // Stored as the AppCompatDelegate mode under "theme"; 0 is only the fallback when the key
        // is missing.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, settings.preferences.getInt("theme", 0));
        // The choice is applied at once, not just stored.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
