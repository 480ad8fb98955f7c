package com.zalvolia.my.svc;

import static com.zalvolia.geo.ScreenTests.deliverToMessagingService;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ClientConfig;
import unnamed.KeyValueStore;
import unnamed.SessionManager;
import unnamed.SessionStore;
import unnamed.SoapRequestSender;

@RunWith(RobolectricTestRunner.class)
public class GCMListenerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    private App app;

    @Before
    public void start() throws Exception {
        File seed = folder.newFile("seed.json");
        Files.write(seed.toPath(), "{\"accounts\": [{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendStandIn.start(seed.toPath(), 0);
        System.setProperty("geo.backend.url", "http://127.0.0.1:" + backend.port() + "/");
        app = ApplicationProvider.getApplicationContext();
        // a paired device with a signed-in session
        ClientConfig settings = app.settings;
        settings.preferences.edit().putString("wmid", "anna").putString("shared_secret", "secret").commit();
        new SessionManager(new SessionStore(new KeyValueStore(settings.preferences)),
                new SoapRequestSender(new OkHttpClient(), settings), settings,
                settings.getWmid(), settings.getSharedSecret(), app.getPackageName()).fetchSession();
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    @Test
    public void aNewTokenIsStoredAndRegisteredForTheDevicesSession() throws Exception {
        deliverToMessagingService(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));

        assertEquals("tok-1", app.settings.preferences.getString("osregidv3", null));
        BackendStandIn.Request registered = backend.received().stream()
                .filter(r -> r.operation.equals("RegisterPushToken")).findFirst().get();
        assertEquals("tok-1", registered.get("token"));
    }
}
