package com.zalvolia.geo.ui.main.calculation;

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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppBarButton;
import unnamed.FragmentCalculationBinding;
import unnamed.MainMenuAction;

@RunWith(RobolectricTestRunner.class)
public class CalculationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private App app;
    private LocalDate today;

    @Before
    public void start() throws Exception {
        // Dates come from the clock, so the seed and the expectations follow whatever month the
        // test runs in. plusMonths rolls December into January of the next year, and grid writes
        // that year too.
        today = LocalDate.now();
        LocalDate next = today.plusMonths(1);
        LocalDate first = today.withDayOfMonth(1);
        // anna in "Field crew": this month's grid (3:50 and 2:40), today's sheet (9:00-11:30), the
        // 1st's sheet (8:00-11:50) and a holiday on the 1st; next month's grid (1:15 on the 3rd).
        String seed = "{\"accounts\": [{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\"}],"
                + "\"teams\": [{\"id\": \"t1\", \"name\": \"Field crew\", \"owner\": \"100000000009\","
                + " \"created\": \"2024-01-10T09:00:00\", \"updated\": \"2024-03-01T09:00:00\"}],"
                + "\"members\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"role\": 3}],"
                + "\"fences\": [{\"teamId\": \"t1\", \"id\": \"f1\", \"name\": \"Office\", \"address\": \"1 Main St\","
                + " \"latitude\": 55.7558, \"longitude\": 37.6173, \"radius\": 150, \"ownerWmId\": \"100000000009\"}],"
                + "\"monthGrids\": [" + grid(today, "{\"day\": 1, \"hours\": 3, \"minutes\": 50, \"ticks\": 0}, {\"day\": 2, \"hours\": 2, \"minutes\": 40, \"ticks\": 0}")
                + "," + grid(next, "{\"day\": 3, \"hours\": 1, \"minutes\": 15, \"ticks\": 0}") + "],"
                + "\"daySheets\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"date\": \"" + today + "\", \"items\": ["
                + "{\"in\": \"" + today + "T09:00:00\", \"out\": \"" + today + "T11:30:00\", \"poi\": \"Office\"}]},"
                + "{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"date\": \"" + first + "\", \"items\": ["
                + "{\"in\": \"" + first + "T08:00:00\", \"out\": \"" + first + "T11:50:00\", \"poi\": \"Office\"}]}],"
                + "\"specialDays\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"year\": " + today.getYear()
                + ", \"month\": " + today.getMonthValue() + ", \"days\": [{\"day\": 1, \"id\": \"s1\", \"tag\": \"holiday\","
                + " \"color\": \"#E53935\", \"comment\": \"Holiday\"}]}]}";
        File seedFile = folder.newFile("seed.json");
        Files.write(seedFile.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        backend = ScreenTests.backend(seedFile.toPath());
        app = ApplicationProvider.getApplicationContext();
        // a paired device
        ScreenTests.signIn(app, "anna", "secret");
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    /**
     * Builds one monthGrids entry for account 100000000001 in team t1, keyed by the given date's
     * year and month. The items text is spliced in as raw JSON, so it must already be valid array
     * content.
     */
    private static String grid(LocalDate month, String items) {
        return "{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"year\": " + month.getYear()
                + ", \"month\": " + month.getMonthValue() + ", \"items\": [" + items + "]}";
    }

    /** From the main screen, the app bar's time-sheet action; waits until the team's month shows. */
    private CalculationFragment openTimeSheet() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) shown(activity);
        // The list must have items as well as loaded fences, so the app bar is read only after the
        // main screen has filled in.
        waitFor(() -> main.viewModel.fencesLive.getValue() != null && main.getBinding().list.getAdapter().getItemCount() > 0);
        AppBar appbar = main.requireView().findViewById(R.id.wm_id_appbar);
        // Every action button is checked, and each one whose action is Recalc is clicked; the loop
        // does not stop at the first match.
        for (int i = 0; i < appbar.actionContainer.getChildCount(); i++) {
            AppBarButton button = (AppBarButton) appbar.actionContainer.getChildAt(i);
            if (button.getAction().id == MainMenuAction.Recalc) button.container.performClick();
        }
        // Idling runs the navigation the click posted, so shown returns the calculation screen
        // instead of the main one.
        shadowOf(Looper.getMainLooper()).idle();
        CalculationFragment fragment = (CalculationFragment) shown(activity);
        // The binding is null until the view exists, and the progress view turning GONE is taken
        // as the end of loading.
        waitFor(() -> fragment.binding != null && fragment.binding.progress.getVisibility() == View.GONE);
        return fragment;
    }

    private static String monthName(LocalDate date) {
        // clear drops the current time fields, and Calendar months start at 0, so month value 3 is
        // set as index 2. The long standalone name in the default locale is followed by the year
        // to match the screen's month label.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonthValue() - 1, 1);
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, Locale.getDefault()) + " " + date.getYear();
    }

    @Test
    public void theTimeSheetActionShowsTheTeamsMonthGridAndTodaysSheetAndATappedDaysSheet() throws Exception {
        CalculationFragment fragment = openTimeSheet();
        FragmentCalculationBinding binding = fragment.binding;
        AppBar appbar = binding.rootView.findViewById(R.id.wm_id_appbar);
        assertEquals("Field crew", appbar.titleTextView.getText().toString());
        assertEquals(monthName(today), binding.monthInfo.getText().toString());
        List<String> grid = texts(binding.monthGridTable);
        // the two days' times and the month's total (03:50 + 02:40)
        assertTrue(grid.toString(), grid.containsAll(Arrays.asList("03:50", "02:40", "06:30")));
        // today's sheet: in, out and the time between
        assertTrue(texts(binding.daySheetTable).toString(),
                texts(binding.daySheetTable).containsAll(Arrays.asList("09:00", "11:30", "02:30")));
        // With no day tapped, the grid starts on today's day of the month.
        assertEquals(today.getDayOfMonth(), binding.monthGridTable.getSelectedDay());
        // the holiday's dot on the 1st
        View first = binding.monthGridTable.findViewWithTag(1);
        int dots = 0;
        for (int id : new int[] {R.id.cell1Special, R.id.cell2Special, R.id.cell3Special, R.id.cell4Special,
                R.id.cell5Special, R.id.cell6Special, R.id.cell7Special}) {
            ViewGroup holder = first.findViewById(id);
            if (holder != null && holder.getVisibility() == View.VISIBLE) dots += holder.getChildCount();
        }
        assertEquals(1, dots);
        // a tapped day shows its sheet
        if (today.getDayOfMonth() != 1) {
            first.performClick();
            // The wait needs both the new sheet's first time and the progress gone, so the
            // assertions read a finished reload. 08:00 to 11:50 gives 03:50.
            waitFor(() -> texts(binding.daySheetTable).contains("08:00") && binding.progress.getVisibility() == View.GONE);
            assertTrue(texts(binding.daySheetTable).containsAll(Arrays.asList("08:00", "11:50", "03:50")));
            assertEquals(1, binding.monthGridTable.getSelectedDay());
        }
    }

    @Test
    public void theRightArrowLoadsTheNextMonthsGrid() throws Exception {
        CalculationFragment fragment = openTimeSheet();
        FragmentCalculationBinding binding = fragment.binding;
        LocalDate next = today.plusMonths(1);
        binding.arrowRight.performClick();
        // The month label changing is not enough on its own; progress must also be gone, so the
        // grid holds the new month's items.
        waitFor(() -> binding.monthInfo.getText().toString().equals(monthName(next))
                && binding.progress.getVisibility() == View.GONE);
        // selectedMonth holds the 1-based month value, as LocalDate does, not the 0-based Calendar
        // index.
        assertEquals(next.getMonthValue(), fragment.selectedMonth);
        // Moving to another month selects its 1st rather than today's day.
        assertEquals(1, binding.monthGridTable.getSelectedDay());
        List<String> grid = texts(binding.monthGridTable);
        assertTrue(grid.toString(), grid.contains("01:15"));
        // 03:50 was day 1 of this month's grid, so its absence shows the old grid was replaced,
        // not extended.
        assertTrue(grid.toString(), !grid.contains("03:50"));
    }
}
