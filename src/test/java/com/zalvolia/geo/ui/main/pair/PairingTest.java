/*
 * Drives MainActivity under Robolectric against a local BackendStandIn. The activation URL
 * property points at the backend's /activate page, and the psid fills its %s. launch() installs a
 * fragment factory that replaces MainFragment with a plain Fragment. signIn() posts the activation
 * form over real HTTP and returns the redirect's Location as the pairing link. waitFor() idles the
 * main looper while the activity's background calls reach the backend, so each test can wait for
 * navigation or backend requests before asserting.
 */
package com.zalvolia.geo.ui.main.pair;

import com.zalvolia.geo.ScreenTests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;
import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClientConfig;

/**
 * Pairing through MainActivity against the backend stand-in: the start button opens the
 * activation page, the page's redirect link pairs the device. The main screen is another job's:
 * these tests stop at its destination (a plain fragment takes its place).
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private BackendStandIn backend;
    private ClientConfig settings;

    @Before
    public void start() throws Exception {
        // The path is relative to the directory the tests run in.
        backend = ScreenTests.backend(Paths.get("stubs/seed-example.json"));
        System.setProperty("geo.activation.url", "http://127.0.0.1:" + backend.port() + "/activate?psid=%s");
        // The app's own ClientConfig, the object the activity writes pairing results to, so the
        // test reads what the activity stored.
        settings = ((App) ApplicationProvider.getApplicationContext()).settings;
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        // Both properties set for this test are cleared so the next test starts from defaults.
        System.clearProperty("geo.activation.url");
        backend.stop();
    }

    @Test
    public void startButtonOpensTheActivationPageAndItsRedirectLinkPairsTheDevice() throws Exception {
        MainActivity start = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The start screen is the nav host's primary navigation fragment right after launch.
        View button = host(start).getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.start);
        button.performClick();
        Application app = ApplicationProvider.getApplicationContext();
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity consumes the intent, so it is kept in the list inside the
        // condition; add returns true, which ends the wait.
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && started.add(next);
        });
        Intent browser = started.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri page = browser.getData();
        assertEquals("/activate", page.getPath());
        String psid = page.getQueryParameter("psid");
        // The psid in the page URL must also be stored in the preferences; containsValue is used
        // so the key does not matter.
        assertTrue(settings.preferences.getAll().containsValue(psid));
        // The button is enabled again once the browser has been opened.
        assertTrue(button.isEnabled());

        // The redirect's Location is the link the browser would hand back to the app.
        String link = signIn(page, psid, "anna", "secret");
        MainActivity paired = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        NavHostFragment host = host(paired);
        // Pairing is finished once navigation reaches the main destination.
        waitFor(() -> host.getNavController().getCurrentDestination().getId() == R.id.navigation_main);

        // The WMID of the seeded account anna.
        assertEquals("100000000001", settings.getWmid());
        assertNotNull(settings.getSharedSecret());
        List<String> operations = new ArrayList<>();
        for (BackendStandIn.Request request : backend.received()) {
            operations.add(request.operation);
        }
        // containsAll ignores order and repeats; the message lists the operations actually
        // received.
        assertTrue(operations.toString(), operations.containsAll(List.of("Activate", "AuthenticateSession", "GetDeviceList", "RegisterDevice")));
        // Back from the main screen leaves the app: start and pairing screens are gone.
        assertFalse(host.getNavController().popBackStack());
    }

    @Test
    public void aLinkIsActivatedOnceWhenThePairingScreenIsRecreated() throws Exception {
        MainActivity start = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host(start).getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.start).performClick();
        Application app = ApplicationProvider.getApplicationContext();
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && started.add(next);
        });
        Uri page = started.get(0).getData();
        String link = signIn(page, page.getQueryParameter("psid"), "anna", "secret");
        // This intent skips launch(), so the package is set here to resolve it to this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        ActivityController<MainActivity> paired = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // turned while the link is being activated
        paired.recreate();
        // Waits for both the main destination and RegisterDevice, so the count below sees the
        // whole pairing.
        waitFor(() -> host(paired.get()).getNavController().getCurrentDestination().getId() == R.id.navigation_main
                && backend.received().stream().anyMatch(request -> request.operation.equals("RegisterDevice")));

        // Exactly one Activate request, although the activity was recreated.
        assertEquals(1, backend.received().stream().filter(request -> request.operation.equals("Activate")).count());
        assertEquals(R.id.navigation_main, host(paired.get()).getNavController().getCurrentDestination().getId());
    }

    @Test
    public void aLinkTheBackendRefusesEndsInAnErrorAndTheStartScreen() throws Exception {
        // The backend knows no psid "unknown", so it refuses activation.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wmk://pair?psid=unknown&code=123")));
        NavHostFragment host = host(activity);

        waitFor(() -> host.getNavController().getCurrentDestination().getId() == R.id.navigation_start);

        assertEquals("Activate", backend.received().get(0).operation);
        // The refusal is shown as a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("11"));
        // After a refused link, neither a WMID nor a shared secret is stored.
        assertNull(settings.getWmid());
        assertNull(settings.getSharedSecret());
    }

    @Test
    public void startButtonWorksAgainAfterAnError() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Stopped after launch but before the click, so the start request fails.
        backend.stop();
        View button = host(activity).getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.start);
        // With the backend down the call can fail before the click returns, so only the outcome
        // is checked: the button works again, the error is shown and no browser opens.
        button.performClick();

        // Uses the button's enabled state as the signal that the failed request has been handled.
        waitFor(button::isEnabled);

        assertNotNull(ShadowToast.getTextOfLatestToast());
        // null means no activity, browser included, was started.
        assertNull(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
    }

    /**
     * Starts MainActivity for the intent; the main screen's destination gets a plain fragment.
     */
    private static MainActivity launch(Intent intent) {
        // Makes the intent resolve to this app's MainActivity.
        intent.setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        // Only create() runs here, so the factory is set on the nav host's child manager before
        // the remaining lifecycle steps run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        host(controller.get()).getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                // Matched by class name; every other destination is built as usual.
                return className.equals("com.zalvolia.geo.ui.main.main.MainFragment")
                        ? new Fragment() : super.instantiate(classLoader, className);
            }
        });
        // Runs the remaining lifecycle up to a visible, resumed activity.
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static NavHostFragment host(MainActivity activity) {
        // The cast fails if the container holds anything but a NavHostFragment.
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /**
     * The activation page's form, posted as a browser would: answers the redirect's Location.
     */
    private static String signIn(Uri page, String psid, String login, String password) throws Exception {
        // Posts to /activate on the page's scheme and authority; the page's own query is not
        // reused.
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getScheme() + "://" + page.getEncodedAuthority() + "/activate").openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Only the psid is URL-encoded; login and password go out raw, so they must not
            // contain & or =.
            out.write(("psid=" + Uri.encode(psid) + "&login=" + login + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // Anything but a 302 means the backend did not accept the sign-in.
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /**
     * Runs the main looper until the condition holds, while the IO work goes on (at most 10 s).
     */
    private static void waitFor(BooleanSupplier condition) {
        // 1000 rounds of 10 ms, the 10 s limit.
        for (int i = 0; i < 1000; i++) {
            // Idles before each check, so work posted to the main thread has run when the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test rather than retrying.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
