/*
 * Simulates a reboot with a value left in preferences and one fence in the store. It checks that
 * the boot broadcast schedules the tracking alarm and registers the stored fence again. A fix at
 * the fence's centre must then queue geofence job work, which shows the fence is registered once
 * more.
 */
package com.zalvolia.geo.svc;

import static com.zalvolia.geo.ScreenTests.deliverFix;
import static com.zalvolia.geo.ScreenTests.grantLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.App;
import com.zalvolia.geo.ScreenTests;
import com.zalvolia.geo.location.AlarmManagerBroadcastReceiver;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppSingletons;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTests.JobWork.class)
public class BootReceiverTest {

    @Test
    public void afterARebootTheFencesAreRegisteredAndTheTrackingStartsAgain() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        grantLocation(app);
        // tracking on, the office stored
        app.settings.preferences.edit().putLong("wMTHFtXB", System.currentTimeMillis()).commit();
        WMTimeTrackingTeamFence office = new WMTimeTrackingTeamFence();
        office.setId("f1");
        office.setLatitude(55.7558);
        office.setLongitude(37.6173);
        office.setRadius(150);
        ((AppSingletons) app.generatedComponent()).boxStoreProvider.get().boxFor(WMTimeTrackingTeamFence.class).put(office);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent of the next scheduled alarm must target the alarm receiver, matched by
        // class name.
        assertEquals(AlarmManagerBroadcastReceiver.class.getName(),
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        // the office is a geofence again: a fix in it is a transition for the geofence service
        deliverFix(app, 55.7558, 37.6173);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenTests.JobWork.work.isEmpty());
    }
}
