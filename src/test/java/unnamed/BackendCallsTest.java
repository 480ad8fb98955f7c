package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingDeviceInfo;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamMemberRole;
import com.zalvolia.my.net.cmd.auth.WMActivateCommand;
import com.zalvolia.my.net.cmd.auth.WMCreatePSessionCommand;
import com.zalvolia.my.net.cmd.timetracking.GetDeviceListCommand;
import com.zalvolia.my.net.cmd.timetracking.GetMonthGridForMemberCommand;
import com.zalvolia.my.net.cmd.timetracking.GetTeamFenceListCommand;
import com.zalvolia.my.net.cmd.timetracking.GetTeamListCommand;
import com.zalvolia.my.net.cmd.timetracking.RegisterDeviceCommand;

import java.nio.file.Paths;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    private BackendStandIn backend;
    private String base;
    private ClientConfig config;
    private SharedPreferences preferences;
    private SoapRequestSender sender;

    @Before
    public void startBackend() throws Exception {
        // Port 0 asks for any free port; backend.port() reports the one actually bound, from which
        // base is built.
        backend = BackendStandIn.start(Paths.get("stubs/seed-example.json"), 0);
        base = "http://127.0.0.1:" + backend.port() + "/";
        System.setProperty("geo.backend.url", base);
        preferences = ApplicationProvider.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        config = new ClientConfig(preferences);
        sender = new SoapRequestSender(new OkHttpClient(), config);
    }

    @After
    public void stopBackend() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    /**
     * Every manager shares these preferences, so session state one stores is visible to a later
     * one; "geo" matches the argument CreateSessionRequest gets.
     */
    private SessionManager manager(String login, String password) {
        return new SessionManager(new SessionStore(new KeyValueStore(preferences)), sender, config, login, password, "geo");
    }

    @Test
    public void pairingGivesCredentialsThatSignInAndRegisterTheDevice() throws Exception {
        // Pairing starts with a session whose id, psid, ties together the pre-request, the browser
        // form and the activation.
        String psid = ((WMCreatePSessionCommand.WMCreateSessionCommandResult) sender.execute(new CreateSessionRequest("geo"))).sessionId;
        // The pre-request attaches this device's id to that session; result code 0 is success
        // throughout these tests.
        assertEquals(0, sender.execute(new CreatePreRequestCommand(psid, config.getDeviceId())).resultCode);

        // the browser: the activation page, then its form signed in as anna
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response page = browser.newCall(new Request.Builder().url(base + "activate?psid=" + psid).build()).execute()) {
            assertTrue(page.body().string().contains("name=\"password\""));
        }
        Uri link;
        try (Response signedIn = browser.newCall(new Request.Builder().url(base + "activate")
                .post(new FormBody.Builder().add("psid", psid).add("login", "anna").add("password", "secret").build()).build()).execute()) {
            assertEquals(302, signedIn.code());
            // The link returns the psid along with a one-time code that ActivateRequest consumes.
            link = Uri.parse(signedIn.header("Location"));
        }
        assertEquals("wmk", link.getScheme());
        assertEquals("pair", link.getHost());
        assertEquals(psid, link.getQueryParameter("psid"));

        WMActivateCommand.WMActivateCommandResult activation = (WMActivateCommand.WMActivateCommandResult)
                sender.execute(new ActivateRequest(psid, link.getQueryParameter("code")));
        assertEquals(0, activation.resultCode);
        assertEquals("100000000001", activation.wmId);
        // the code is spent
        assertEquals(11, sender.execute(new ActivateRequest(psid, link.getQueryParameter("code"))).resultCode);

        // The activation's wmId and sharedSecret take the place of a login and password.
        SessionManager session = manager(activation.wmId, activation.sharedSecret);
        // Registration comes before the list request so this device appears in it.
        assertEquals(0, session.execute(new RegisterDeviceRequest(RegisterDeviceCommand.Result.class)).resultCode);
        GetDeviceListCommand.Result list = (GetDeviceListCommand.Result)
                session.execute(new DeviceListRequest(GetDeviceListCommand.Result.class));

        // the seeded tablet stopped; this device, added when it signed in, runs
        assertEquals(2, list.devices.size());
        // The seeded device comes first, then the one just added.
        WMTimeTrackingDeviceInfo tablet = list.devices.get(0);
        WMTimeTrackingDeviceInfo device = list.devices.get(1);
        assertFalse(tablet.isRunning());
        assertTrue(device.isCurrent());
        assertTrue(device.isRunning());
    }

    @Test
    public void teamsFencesAndMonthGridAreReadIntoTheModel() {
        // A plain login and password also work; the manager creates and authenticates a session
        // before the first call.
        SessionManager session = manager("anna", "secret");

        GetTeamListCommand.Result teams = (GetTeamListCommand.Result) session.execute(new TeamListRequest());
        assertEquals(1, teams.teams.size());
        WMTimeTrackingTeam team = teams.teams.get(0);
        assertEquals("t1", team.getId());
        assertEquals("Field crew", team.getName());
        assertEquals(WMTimeTrackingTeamMemberRole.Worker, team.getRole());
        assertTrue(team.isHere());

        // Fences are requested with the team id just read.
        GetTeamFenceListCommand.Result fences = (GetTeamFenceListCommand.Result) session.execute(new TeamFenceListRequest(team.getId()));
        assertEquals(1, fences.fences.size());
        WMTimeTrackingTeamFence fence = fences.fences.get(0);
        assertEquals("Office", fence.getName());
        // The parsed doubles must equal the seed's values, hence the tight tolerance.
        assertEquals(55.7558, fence.getLatitude(), 1e-9);
        assertEquals(150, fence.getRadius(), 1e-9);

        // The single item's key is the day id DayIds builds from year, month and day, and 4 is the
        // hours recorded for it.
        GetMonthGridForMemberCommand.Result grid = (GetMonthGridForMemberCommand.Result) session.execute(new MonthGridRequest(team.getId(), 2024, 3));
        assertEquals(1, grid.items.size());
        WMMonthGridItem day = grid.items.get(0);
        assertEquals(DayIds.dayId(2024, 3, 5), day.pk);
        assertEquals("t1", day.teamId);
        assertEquals(4, day.getHours());
    }
}
