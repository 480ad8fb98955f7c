package com.zalvolia.geo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.Manifest;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.FcmBroadcastProcessor;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.ui.main.MainActivity;

import unnamed.ClientConfig;
import unnamed.KeyValueStore;
import unnamed.SessionManager;
import unnamed.SessionStore;
import unnamed.SoapRequestSender;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * What the screen tests share: waiting for the app's background work, the screen MainActivity
 * shows, and the texts a view shows.
 */
public final class ScreenTests {

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Fragment shown(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Delivers what FCM delivers (a new token, a data message) as Firebase's receiver does: the
     * intent goes to the app's messaging service (the one answering MESSAGING_EVENT), which the
     * system then starts; returns once the service has handled it and stopped itself.
     */
    public static void deliverToMessagingService(Intent intent) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // as a high-priority message: started, not bound
        new FcmBroadcastProcessor(app).startMessagingService(app, intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(start.getComponent().getClassName());
        Service service = Robolectric.buildService(type, start).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    // ---- the system's part for background work (the tracking tests and the start command) ----

    /**
     * JobScheduler keeping the work enqueued for a JobIntentService, which Robolectric's drops;
     * runJobWork hands it to the service. Named in @Config(shadows = ...).
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        public static final List<Object[]> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(new Object[]{job, item});
            return super.enqueue(job, item);
        }
    }

    private static final Map<String, Service> services = new HashMap<>();
    private static Application servicesOf;

    /** The app's services, made once per app as the system makes them. */
    private static Service service(Application app, String name) throws Exception {
        if (servicesOf != app) {
            services.clear();
            servicesOf = app;
        }
        Service service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
            services.put(name, service);
        }
        return service;
    }

    /** Gives the app's services the intents it started them with (other packages' are left). */
    public static void runStartedServices(Application app) throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().startsWith("com.zalvolia.")) {
                service(app, intent.getComponent().getClassName()).onStartCommand(intent, 0, 1);
            }
        }
    }

    /** Runs the work enqueued for the app's JobIntentServices. */
    public static void runJobWork(Application app) throws Exception {
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        while (!JobWork.work.isEmpty()) {
            Object[] job = JobWork.work.remove(0);
            handle.invoke(service(app, ((JobInfo) job[0]).getService().getClassName()), ((JobWorkItem) job[1]).getIntent());
        }
    }

    /** Lets the time of the next alarm come and delivers it; false when none is set. */
    public static boolean fireNextAlarm(Context context) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null) return false;
        long wait = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        if (wait > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        alarms.fireAlarm(alarm);
        return true;
    }

    /** The user lets the app use the location, in the background too. */
    public static void grantLocation(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The device's GPS reports a fix there (10 m accurate, now). */
    public static void deliverFix(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The backend stand-in on a free port, seeded from that file; the app's calls go to it. */
    public static BackendStandIn backend(Path seed) throws IOException {
        BackendStandIn backend = BackendStandIn.start(seed, 0);
        System.setProperty("geo.backend.url", "http://127.0.0.1:" + backend.port() + "/");
        return backend;
    }

    /** A paired device (its credentials stored) with a session signed in at the backend. */
    public static void signIn(App app, String wmid, String secret) {
        ClientConfig settings = app.settings;
        settings.preferences.edit().putString("wmid", wmid).putString("shared_secret", secret).commit();
        new SessionManager(new SessionStore(new KeyValueStore(settings.preferences)),
                new SoapRequestSender(new OkHttpClient(), settings), settings,
                settings.getWmid(), settings.getSharedSecret(), app.getPackageName()).fetchSession();
    }
}
