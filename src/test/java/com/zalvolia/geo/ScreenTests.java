package com.zalvolia.geo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.FcmBroadcastProcessor;

import com.zalvolia.geo.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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
}
