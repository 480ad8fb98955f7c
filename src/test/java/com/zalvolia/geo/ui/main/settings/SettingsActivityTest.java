/*
 * Starts SettingsActivity under Robolectric, checks its visible rows under the app bar, and checks
 * that the app bar's home button finishes it.
 */
package com.zalvolia.geo.ui.main.settings;

import static org.junit.Assert.assertTrue;
import static com.zalvolia.geo.ScreenTests.texts;

import com.zalvolia.geo.R;
import com.zalvolia.my.components.appbar.AppBar;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The settings open under the app bar with their rows; its back button finishes the activity. */
    @Test
    public void opensWithRowsAndBackFinishes() {
        // setup() runs the full lifecycle, so the layout is inflated and shown.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // The message lists every text found, to show which expected row is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Settings", "Check every", "5 minutes", "Location source", "Fused location")));

        ((AppBar) activity.findViewById(R.id.wm_id_appbar)).homeButton.container.performClick();
        assertTrue(activity.isFinishing());
    }
}
