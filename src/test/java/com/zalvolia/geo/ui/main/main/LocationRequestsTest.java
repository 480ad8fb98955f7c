/*
 * Checks that location requests seeded on the backend for the signed-in account raise a dialog and
 * badge on the main screen, and that they can be answered or refused. start seeds one account and
 * one contact who owns a team with the account as a member, adds the given requests, signs in and
 * grants fine location. Each test launches MainActivity, waits for the request dialog and presses
 * its buttons. It then feeds in a location fix or a camera result and waits until the backend has
 * recorded the expected operation with the expected fields. stop must follow each test to clear
 * the backend URL property and stop the backend.
 */
package com.zalvolia.geo.ui.main.main;

import static com.zalvolia.geo.ScreenTests.texts;
import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvolia.backend.BackendStandIn;
import com.zalvolia.geo.App;
import com.zalvolia.geo.ScreenTests;
import com.zalvolia.geo.ui.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FragmentMainBinding;

@RunWith(RobolectricTestRunner.class)
public class LocationRequestsTest {
    /**
     * JUnit gives each test a fresh folder for the seed, photo and video files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test calls start first, which sets this; received and stop rely on it.
     */
    private BackendStandIn backend;

    /** anna, paired, is asked where she is by her boss Boris with these requests. */
    private void start(String... requests) throws Exception {
        // The requests are joined with commas into the locationRequests array, so any number of
        // them, including none, keeps the JSON valid.
        String seed = "{\"accounts\": [{\"login\": \"anna\", \"password\": \"secret\", \"wmid\": \"100000000001\"}],"
                + "\"contacts\": [{\"wmid\": \"100000000002\", \"nick\": \"Boris Boss\"}],"
                + "\"teams\": [{\"id\": \"t1\", \"name\": \"Field crew\", \"owner\": \"100000000002\"}],"
                + "\"members\": [{\"teamId\": \"t1\", \"wmid\": \"100000000001\", \"role\": 3}],"
                + "\"locationRequests\": [" + String.join(",", requests) + "]}";
        File seedFile = folder.newFile("seed.json");
        Files.write(seedFile.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        backend = ScreenTests.backend(seedFile.toPath());
        App app = ApplicationProvider.getApplicationContext();
        ScreenTests.signIn(app, "anna", "secret");
        // Granting fine location up front lets the send path read the location manager's simulated
        // fix.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        System.clearProperty("geo.backend.url");
        backend.stop();
    }

    /**
     * A request from the contact to the signed-in account in team t1; only the id and the kind
     * string vary between tests.
     */
    private static String request(int id, String kind) {
        return "{\"id\": " + id + ", \"teamId\": \"t1\", \"wmidFrom\": \"100000000002\", \"wmidTo\": \"100000000001\","
                + " \"kind\": \"" + kind + "\", \"status\": 0, \"created\": \"2024-03-05T08:00:00\"}";
    }

    /**
     * The latest dialog only if it is a MaterialDialog that is still showing, otherwise null;
     * waitFor conditions treat null as no request dialog up.
     */
    private static MaterialDialog dialogShowing() {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }

    /**
     * True once any request the backend recorded has the given operation name and passes the
     * predicate; backend.received() is called again on each call, so the method works inside
     * waitFor.
     */
    private boolean received(String operation, Predicate<BackendStandIn.Request> what) {
        return backend.received().stream().anyMatch(r -> r.operation.equals(operation) && what.test(r));
    }

    @Test
    public void theRequestsAreAnsweredWithTheCurrentPlaceAndRefusedThroughTheDialog() throws Exception {
        // One place-only request and one needing a photo, so the dialog and badge have a second
        // round.
        start(request(501, "LocationOnly"), request(502, "LocationWithPhotoProof"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) ScreenTests.shown(activity);
        FragmentMainBinding binding = fragment.getBinding();

        // the badge counts both, and the dialog asks for the first by its sender's and team's names
        waitFor(() -> dialogShowing() != null);
        // Before any answer, the badge container is visible and counts both requests.
        assertEquals(View.VISIBLE, binding.iconContainer.getVisibility());
        assertTrue(texts(binding.badge).toString(), texts(binding.badge).contains("2"));
        MaterialDialog first = dialogShowing();
        List<String> shown = texts(first.getCustomView());
        assertTrue(shown.toString(), shown.contains("Boris Boss asks where you are (Field crew)"));

        // send: the current fix answers the place-only request
        first.getActionButton(DialogAction.POSITIVE).performClick();
        // After send, the answer uses the current fix; this GPS location is injected through the
        // shadow location manager, and its latitude must appear in the sent point.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.62);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The point list sent to the backend must refer to request 501 by RefId, with Type 21 and
        // the fix's latitude; each lookup reads the first element with that tag in the request's
        // XML.
        waitFor(() -> received("SendEventPointList", r -> r.element.getElementsByTagName("RefId").item(0).getTextContent().equals("501")
                && r.element.getElementsByTagName("Type").item(0).getTextContent().equals("21")
                && r.element.getElementsByTagName("Latitude").item(0).getTextContent().equals("55.75")));

        // the photo request is left: the dialog comes again for it, and refuse rejects it
        waitFor(() -> dialogShowing() != null && dialogShowing() != first);
        // The second dialog must be a new instance, not the first one still showing, and the badge
        // now counts the one request left.
        assertTrue(texts(binding.badge).contains("1"));
        dialogShowing().getActionButton(DialogAction.NEGATIVE).performClick();
        // The rejection must carry request id 502 and the tag expected for a photo request.
        waitFor(() -> received("RejectLocationRequest", r -> r.get("requestId").equals("502") && r.get("tag").equals("ping_location_with_photo")));
        // After the rejection, the received-requests list is fetched again and, with nothing left,
        // the badge container is gone.
        waitFor(() -> received("GetReceivedLocationRequestList", r -> true) && binding.iconContainer.getVisibility() == View.GONE);
    }

    @Test
    public void aPhotoAnswerGoesUpToTheFilesServiceAndAcceptsTheRequestWithTheFile() throws Exception {
        // A single photo request, so the first dialog is for it.
        start(request(502, "LocationWithPhotoProof"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialogShowing() != null);

        // send: the camera kit's photo screen is asked for a photo, which it gives with its place
        dialogShowing().getActionButton(DialogAction.POSITIVE).performClick();
        // For a photo request, send starts the camera kit's photo activity for a result instead of
        // using a GPS fix.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity", camera.getComponent().getClassName());
        // A small file in the temporary folder is the captured photo; the extras give its path and
        // say it has a location at 55.75, 37.62.
        File photo = folder.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5});
        Intent taken = new Intent().putExtra("capturedImageAddress", photo.getPath())
                .putExtra("capturedImageHasLocation", true)
                .putExtra("capturedImageLocationLat", 55.75).putExtra("capturedImageLocationLon", 37.62);
        // Delivering RESULT_OK for the same intent resumes the answer flow.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, taken);

        // fileId 1 is expected, so the photo must have been uploaded before the accept call, which
        // also carries the request id and the photo's latitude.
        waitFor(() -> received("AcceptLocationRequestWithFile", r -> r.get("requestId").equals("502")
                && r.get("fileId").equals("1") && r.get("latitude").equals("55.75")));
        // The tag is checked separately, on the first recorded accept call.
        assertEquals("ping_location_with_photo", backend.received().stream()
                .filter(r -> r.operation.equals("AcceptLocationRequestWithFile")).findFirst().get().get("tag"));
    }

    @Test
    public void aVideoAnswerIsRecordedByTheCameraKitAndGoesUpWithItsPlace() throws Exception {
        start(request(503, "LocationWithVideoProof"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialogShowing() != null);

        dialogShowing().getActionButton(DialogAction.POSITIVE).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A video request opens the video activity instead of the photo one.
        assertEquals("com.zalvolia.wmcamkit.activities.video.TakeVideoActivity", camera.getComponent().getClassName());
        File video = folder.newFile("video.avi");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // This result has no capturedImageHasLocation extra, only latitude and longitude, yet the
        // sent answer must still carry latitude 55.75.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("capturedVideoAddress", video.getPath())
                .putExtra("capturedImageLocationLat", 55.75).putExtra("capturedImageLocationLon", 37.62));

        waitFor(() -> received("AcceptLocationRequestWithFile", r -> r.get("requestId").equals("503")
                && r.get("tag").equals("ping_location_with_video") && r.get("latitude").equals("55.75")));
    }
}
