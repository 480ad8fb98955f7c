/*
 * Checks how the app picks its first screen. The launcher intent must resolve to MainActivity,
 * which shows the start destination and its view on a device with no stored credentials. The
 * second test calls the static startDestination directly on the app's settings, once before and
 * once after a wmid and a shared secret are stored.
 */
package com.zalvolia.geo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.App;
import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.start.StartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ClientConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentShowsTheStartScreenOnAnUnpairedDevice() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving through the package manager checks the manifest's launcher entry instead of
        // assuming it.
        assertEquals(MainActivity.class.getName(), context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idling lets the navigation host finish attaching its first fragment before the test
        // inspects it.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getApplication() instanceof App);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.navigation_start, host.getNavController().getCurrentDestination().getId());
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof StartFragment);
        View start = shown.requireView().findViewById(R.id.start);
        assertTrue(start.isShown());
    }

    @Test
    public void storedCredentialsMakeTheMainScreenTheFirstOne() {
        ClientConfig settings = ((App) ApplicationProvider.getApplicationContext()).settings;
        assertEquals(R.id.navigation_start, MainActivity.startDestination(settings));

        // Both values are written with commit, so they are already in the preferences when
        // startDestination reads them on the next line.
        settings.preferences.edit().putString("wmid", "100000000001").putString("shared_secret", "s3cret").commit();

        assertEquals(R.id.navigation_main, MainActivity.startDestination(settings));
    }
}
