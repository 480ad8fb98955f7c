package unnamed;

import com.zalvolia.geo.ScreenTests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.my.net.cmd.timetracking.GetDeviceListCommand;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private BackendStandIn backend;
    private SharedPreferences preferences;

    @Before
    public void startBackend() throws Exception {
        backend = ScreenTests.backend(Paths.get("stubs/seed-example.json"));
        preferences = ApplicationProvider.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    @After
    public void stopBackend() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    private SessionManager manager(String login, String password) {
        // A new config and sender per manager, but over the same preferences, so anything stored
        // earlier in a test is seen.
        ClientConfig config = new ClientConfig(preferences);
        return new SessionManager(new SessionStore(new KeyValueStore(preferences)),
                new SoapRequestSender(new OkHttpClient(), config), config, login, password, "geo");
    }

    private List<String> operations() {
        List<String> operations = new ArrayList<>();
        for (BackendStandIn.Request request : backend.received()) {
            operations.add(request.operation);
        }
        return operations;
    }

    @Test
    public void callNeedingSessionCreatesAndAuthenticatesOneFirst() {
        GetDeviceListCommand.Result result = (GetDeviceListCommand.Result)
                manager("anna", "secret").execute(new DeviceListRequest(GetDeviceListCommand.Result.class));

        // With no stored session, the manager creates and authenticates one before the actual
        // call.
        assertEquals(Arrays.asList("CreateSession", "AuthenticateSession", "GetDeviceList"), operations());
        assertEquals(0, result.resultCode);
        // the seeded tablet, then this device, added when it signed in
        assertEquals(2, result.devices.size());
        assertTrue(result.devices.get(1).isCurrent());
    }

    @Test
    public void droppedSessionIsRenewedAndTheCallSentAgainOnce() {
        // Stores a session id the backend does not know, so the first call goes out with it and
        // fails.
        preferences.edit().putString("c4dBk3GXg", "session-the-backend-dropped").apply();

        GetDeviceListCommand.Result result = (GetDeviceListCommand.Result)
                manager("anna", "secret").execute(new DeviceListRequest(GetDeviceListCommand.Result.class));

        assertEquals(Arrays.asList("GetDeviceList", "CreateSession", "AuthenticateSession", "GetDeviceList"), operations());
        assertEquals(0, result.resultCode);
        // Entries 2 and 3 are AuthenticateSession and the resent GetDeviceList; both must carry
        // the newly created session id.
        assertEquals(backend.received().get(2).get("sessionId"), backend.received().get(3).get("sessionId"));
    }

    @Test
    public void failingCodeBecomesCommandExceptionWithBackendDescription() {
        try {
            // Fails during authentication; fail() is reached only if nothing is thrown.
            manager("anna", "wrong").fetchSession();
            fail();
        } catch (CommandException e) {
            assertEquals(10, e.errorCode);
            assertEquals("Login or password is wrong", e.description);
        }
        // The description comes from a GetErrorDesc call made after the failed authentication.
        assertEquals(Arrays.asList("CreateSession", "AuthenticateSession", "GetErrorDesc"), operations());
    }
}
