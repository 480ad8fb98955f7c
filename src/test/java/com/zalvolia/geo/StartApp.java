package com.zalvolia.geo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app under Robolectric as the system would. The
 * application (App) is created first; then the activity that answers the launcher intent, or a
 * VIEW intent with -Dstart.uri=..., with extras from -Dstart.extras=key=value,... is started;
 * -Dstart.click=<view id name> clicks that view then. The main looper runs until the app's work
 * settles (1.5 s without work on it, at most 30 s). It writes target/screen.png, prints the texts
 * the screen shows and the activities the app started (such as a browser's VIEW intent). Not part
 * of the test suite. -Dstart.fixes=lat,lon;lat,lon gives the device's positions for the background
 * tracking (trackFixes); the notifications the app posted are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ScreenTests.JobWork.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String uri = System.getProperty("start.uri", "");
        Intent intent = uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(context.getPackageName());
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        allowLocation((Application) context);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) throw new IllegalStateException("no activity answers " + intent);
        intent.setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        String click = System.getProperty("start.click", "");
        if (!click.isEmpty()) {
            activity.findViewById(context.getResources().getIdentifier(click, "id", context.getPackageName())).performClick();
            settle();
        }
        trackFixes((Application) context);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + type.getSimpleName() + " (" + png.getAbsolutePath() + "):");
        printTexts(root);
        for (Intent started; (started = shadowOf((Application) context).getNextStartedActivity()) != null; ) {
            System.out.println("Started activity: " + started.getAction() + " " + started.getDataString());
        }
        printNotifications(context);
    }

    // ---- background tracking: -Dstart.fixes=lat,lon;lat,lon -----------------------------------

    /** With fixes to give, the user has let the app use the location (in the background too). */
    private static void allowLocation(Application app) {
        if (!System.getProperty("start.fixes", "").isEmpty()) ScreenTests.grantLocation(app);
    }

    /**
     * For each fix: the time of the next alarm comes and the alarm is delivered, the services the
     * app started and the job work it enqueued run, then the device reports the fix through
     * LocationManager (GPS); the work settles after each step.
     */
    private static void trackFixes(Application app) throws Exception {
        for (String fix : System.getProperty("start.fixes", "").split(";")) {
            if (fix.trim().isEmpty()) continue;
            String[] latLon = fix.split(",");
            if (ScreenTests.fireNextAlarm(app)) settle();
            ScreenTests.runStartedServices(app);
            ScreenTests.runJobWork(app);
            settle();
            System.out.println("Fix: " + fix.trim());
            ScreenTests.deliverFix(app, Double.parseDouble(latLon[0].trim()), Double.parseDouble(latLon[1].trim()));
            settle();
            ScreenTests.runJobWork(app);
            ScreenTests.runStartedServices(app);
            settle();
            printNotifications(app);
        }
    }

    private static final java.util.Set<Notification> printed = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The notifications posted since the last call (a notification replaced by its tag and id too). */
    private static void printNotifications(Context context) {
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (printed.add(n)) System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " (" + n.getChannelId() + ")");
        }
    }

    /**
     * Runs the main looper while the app's work (on its IO threads too) goes on: until 1.5 s pass
     * without anything to run on it, at most 30 s.
     */
    private static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30_000;
        while (System.currentTimeMillis() - quietSince < 1_500 && System.currentTimeMillis() < end) {
            if (!ShadowLooper.shadowMainLooper().isIdle()) {
                ShadowLooper.idleMainLooper();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
