package com.zalvolia.my.svc;

import com.zalvolia.geo.ScreenTests;
import static com.zalvolia.geo.ScreenTests.deliverToMessagingService;
import static com.zalvolia.geo.ScreenTests.texts;
import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;
import com.zalvolia.geo.ui.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ClientConfig;

@RunWith(RobolectricTestRunner.class)
public class GCMListenerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private App app;

    @Before
    public void start() throws Exception {
        // anna's device is paired (its shared secret); Boris asked her where she was, a request
        // she has answered already, so only a push brings it up again
        File seed = folder.newFile("seed.json");
        // The push payloads in the tests name request 501 and the account's wmid given here, and
        // the expected texts combine the contact's nick with the team's name.
        Files.write(seed.toPath(), ("{\"accounts\": [{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\","
                + " \"sharedSecrets\": [\"s3cret\"]}],"
                + "\"contacts\": [{\"wmid\": \"100000000002\", \"nick\": \"Boris Boss\"}],"
                + "\"teams\": [{\"id\": \"t1\", \"name\": \"Field crew\", \"owner\": \"100000000002\"}],"
                + "\"members\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"role\": 3}],"
                + "\"locationRequests\": [{\"id\": 501, \"teamId\": \"t1\", \"wmidFrom\": \"100000000002\", \"wmidTo\": \"100000000001\","
                + " \"kind\": \"LocationOnly\", \"status\": 1, \"created\": \"2024-03-05T08:00:00\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = ScreenTests.backend(seed.toPath());
        app = ApplicationProvider.getApplicationContext();
        ClientConfig settings = app.settings;
        ScreenTests.signIn(app, "100000000001", "s3cret");
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    private boolean received(String operation) {
        return backend.received().stream().anyMatch(r -> r.operation.equals(operation));
    }

    /**
     * Null unless the newest dialog is a MaterialDialog that is still showing, so waitFor keeps
     * polling until the push's dialog is up.
     */
    private static MaterialDialog dialogShowing() {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void aNewTokenIsStoredAndRegisteredForTheDevicesSession() throws Exception {
        // A new-token intent is expected both to store the token in preferences and to send it to
        // the backend.
        deliverToMessagingService(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));

        assertEquals("tok-1", app.settings.preferences.getString("osregidv3", null));
        // findFirst().get() throws if no RegisterPushToken call arrived, which fails the test.
        BackendStandIn.Request registered = backend.received().stream()
                .filter(r -> r.operation.equals("RegisterPushToken")).findFirst().get();
        assertEquals("tok-1", registered.get("token"));
    }

    @Test
    public void aPushedRequestBringsUpItsDialogOnTheMainScreen() throws Exception {
        // Waits until the main screen has fetched its received requests, so the push arrives after
        // that load.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> received("GetReceivedLocationRequestList"));

        // The payload names the seeded request and the signed-in account as its recipient.
        deliverToMessagingService(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("payload", "{\"event\": {\"RefId\": \"501\", \"WmidTo\": \"100000000001\"}}"));

        waitFor(() -> dialogShowing() != null);
        // The assertion message is the dialog's flattened text list, so a failure prints what was
        // actually shown.
        assertTrue(texts(dialogShowing().getCustomView()).toString(),
                texts(dialogShowing().getCustomView()).contains("Boris Boss asks where you are (Field crew)"));
    }

    @Test
    public void withoutTheMainScreenTheIncomingEventScreenNotifiesThenOpensIt() throws Exception {
        deliverToMessagingService(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("payload", "{\"event\": {\"RefId\": \"501\", \"WmidTo\": \"100000000001\"}}"));

        // With no activity built, the push is expected to start IncomingEventScreenService;
        // Robolectric only records the start, so the test builds and runs the service itself.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IncomingEventScreenService.class.getName(), started.getComponent().getClassName());
        IncomingEventScreenService service = Robolectric.buildService(IncomingEventScreenService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Boris Boss asks where you are (Field crew)", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Letting posted main-thread work run for a second is what lets MainActivity be started
        // with the pushTTAction extra.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("pushTTAction", -1));
    }
}
