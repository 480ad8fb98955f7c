package com.zalvolia.geo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zalvolia.my.data.model.FaceControlAction;
import com.zalvolia.my.data.model.FaceControlGesture;
import com.zalvolia.wmcamkit.activities.faceverification.FaceControlGesturesPack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): runs the app under Robolectric as the system would. The
 * application (App) is created first; then the activity that answers the launcher intent, a
 * VIEW intent with -Dstart.uri=..., or the app's activity -Dstart.activity=<class> (an explicit
 * intent), with extras from -Dstart.extras=key=value,... (key:b=true a boolean, key:i=2 an int,
 * key:g=0;9;3 a face control's gestures pack)
 * is started, with the permissions -Dstart.grant=CAMERA,... allowed; -Dstart.nav=<destination id
 * name> opens that destination of the activity's navigation graph then; -Dstart.click=a,b,...
 * clicks each in turn, a view by its id name or else the first shown view showing exactly that
 * text (or its nearest clickable parent), in the activity or its open dialog, or else the options
 * menu item with that id name (as picked from the menu key's menu); a view not shown yet is
 * waited for (the clock runs on), up to 30 s. The main looper runs
 * until the app's work settles (1.5 s without work on it, at most 30 s) after each step. It writes
 * target/screen.png, prints the texts the screen (and an open dialog, the last toast) shows, the
 * activities the app started (such as a browser's VIEW intent) and the result the activity set if
 * it finished.
 * Not part of the test suite. With -Dstart.location=<lat>,<lon> the device is at that place (the
 * location permission, that GPS fix at each settling); -Dstart.fixes=lat,lon;lat,lon gives the
 * device's positions for the background tracking (trackFixes); -Dstart.token and -Dstart.push
 * deliver what FCM delivers; the notifications the app posted are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ScreenTests.JobWork.class)
public class StartApp {

    /** A FaceControlGesturesPack of the actions with these ids, as a caller wraps it (Parceler). */
    private static Parcelable gestures(String ids) {
        FaceControlGesturesPack pack = new FaceControlGesturesPack();
        pack.gestures = new ArrayList<>();
        for (String id : ids.split(";")) {
            FaceControlGesture gesture = new FaceControlGesture();
            gesture.id = Integer.parseInt(id.trim());
            gesture.hint = FaceControlAction.get((int) gesture.id).name();
            pack.gestures.add(gesture);
        }
        return Parcels.wrap(pack);
    }

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        if (!System.getProperty("start.location", "").isEmpty()) {
            shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        String uri = System.getProperty("start.uri", "");
        String activityClass = System.getProperty("start.activity", "");
        Intent intent = !activityClass.isEmpty() ? new Intent().setClassName(context, activityClass)
                : uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(context.getPackageName());
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // key:b=true and key:i=2 give a boolean and an int extra; key=value a string
            String key = eq > 0 ? pair.substring(0, eq) : "", value = pair.substring(eq + 1);
            if (key.endsWith(":b")) intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            else if (key.endsWith(":i")) intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            // key:g=0;9;3 gives the face control's gestures (FaceControlAction ids, hinted with the action's name)
            else if (key.endsWith(":g")) intent.putExtra(key.substring(0, key.length() - 2), gestures(value));
            else if (eq > 0) intent.putExtra(key, value);
        }
        // The permissions the user allows when the app asks (-Dstart.grant=CAMERA,...).
        for (String permission : System.getProperty("start.grant", "").split(",")) {
            if (!permission.isEmpty()) shadowOf((Application) context).grantPermissions("android.permission." + permission);
        }
        allowLocation((Application) context);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) throw new IllegalStateException("no activity answers " + intent);
        intent.setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        String nav = System.getProperty("start.nav", "");
        if (!nav.isEmpty()) {
            NavHostFragment host = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager().getPrimaryNavigationFragment();
            host.getNavController().navigate(context.getResources().getIdentifier(nav, "id", context.getPackageName()));
            settle();
        }
        clickEach(activity, "start.click");
        answerVideoCapture(activity);
        answerInside(activity);

        // What FCM delivers to the app's messaging service: a new token (-Dstart.token=...), then a
        // data message (-Dstart.push=key=value,...); with -Dstart.home=true the Home button is
        // pressed first, so the app's screen no longer shows.
        if (Boolean.getBoolean("start.home")) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        }
        String token = System.getProperty("start.token", "");
        if (!token.isEmpty()) {
            ScreenTests.deliverToMessagingService(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
            settle();
        }
        String push = System.getProperty("start.push", "");
        if (!push.isEmpty()) {
            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
            // a value may hold commas (JSON): a pair starts only where a key and '=' follow one
            for (String pair : push.split(",(?=[\\w.]+=)")) {
                int eq = pair.indexOf('=');
                if (eq > 0) message.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            ScreenTests.deliverToMessagingService(message);
            settle();
            // The services the app asked for run, and time passes for their timers.
            ScreenTests.runStartedServices((Application) context);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Intent started; (started = shadowOf((Application) context).getNextStartedActivity()) != null; ) {
                System.out.println("Started activity: " + started.getComponent().getClassName() + " " + new TreeSet<>(started.getExtras().keySet()));
            }
        }
        trackFixes((Application) context);
        clickEach(activity, "start.then");

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + type.getSimpleName() + " (" + png.getAbsolutePath() + "):");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf((Application) context).getNextStartedActivity()) != null; ) {
            System.out.println("Started activity: " + (started.getAction() != null ? started.getAction() + " " + started.getDataString()
                    : started.getComponent().getClassName()));
        }
        if (activity.isFinishing()) {
            System.out.println("Finished with result " + shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            if (result != null && result.getExtras() != null) {
                for (String key : result.getExtras().keySet()) System.out.println("  " + key + "=" + result.getExtras().get(key));
            }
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

    /** Clicks each name the property lists, in turn (see the class comment), settling after each. */
    private static void clickEach(Activity activity, String property) throws Exception {
        for (String name : System.getProperty(property, "").split(",")) {
            if (name.isEmpty()) continue;
            View view = find(activity, name);
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            if ((view == null || !view.isShown()) && shadowOf(activity).clickMenuItem(id)) view = null;
            else {
                // the user waits up to 30 s for it to show
                for (long end = System.currentTimeMillis() + 30_000; (view == null || !view.isShown()) && System.currentTimeMillis() < end; view = find(activity, name)) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                }
                if (view == null) throw new IllegalStateException("nothing to click: " + name);
                view.performClick();
            }
            settle();
        }
    }

    /**
     * The view to click for a name: the view with that id name, else the first shown view showing
     * exactly that text or its nearest clickable parent; in the open dialog first, then the
     * activity.
     */
    private static View find(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] roots = dialog != null && dialog.isShowing()
                ? new View[] {dialog.getWindow().getDecorView(), activity.getWindow().getDecorView()}
                : new View[] {activity.getWindow().getDecorView()};
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        for (View root : roots) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) return view;
            view = withText(root, name);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view != null) return view;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper while the app's work (on its IO threads too) goes on: until 1.5 s pass
     * without anything to run on it, at most 30 s.
     */
    private static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30_000;
        long located = 0, ticked = quietSince;
        while (System.currentTimeMillis() - quietSince < 1_500 && System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() - located >= 1_000) {
                located = System.currentTimeMillis();
                locate();
            }
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
            // The device's clock runs on with real time, so delayed work falls due as on a device
            // (work that falls due only by that does not count as unsettled).
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - ticked, TimeUnit.MILLISECONDS);
            ticked = now;
            if (busy) quietSince = System.currentTimeMillis();
            Thread.sleep(20);
        }
    }

    /**
     * The fix -Dstart.location names, from the GPS provider (none without the property).
     */
    private static void locate() {
        String[] at = System.getProperty("start.location", "").split(",");
        if (at.length != 2) return;
        ScreenTests.deliverFix(ApplicationProvider.getApplicationContext(), Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
    }

    /**
     * The system's camera app for a video capture the activity asked for: writes the video to the
     * intent's EXTRA_OUTPUT (the bytes of the file -Dstart.capture.file=... names, else none) and
     * answers RESULT_OK with its address.
     */
    private static void answerVideoCapture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        if (started == null || !MediaStore.ACTION_VIDEO_CAPTURE.equals(started.intent.getAction())) return;
        Intent capture = started.intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String source = System.getProperty("start.capture.file", "");
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            if (!source.isEmpty()) out.write(Files.readAllBytes(new File(source).toPath()));
        }
        System.out.println("Camera app: video written to " + output);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(output));
        settle();
    }

    /**
     * The app's own screen that the activity started for a result (-Dstart.inside=a,b: the clicks
     * made in it, as for -Dstart.click): it runs, and what it answers goes back to the activity.
     */
    @SuppressWarnings("unchecked")
    private static void answerInside(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        if (System.getProperty("start.inside", "").isEmpty() || started == null || started.intent.getComponent() == null) return;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        settle();
        clickEach(screen, "start.inside");
        System.out.println(type.getSimpleName() + " answered " + shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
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
