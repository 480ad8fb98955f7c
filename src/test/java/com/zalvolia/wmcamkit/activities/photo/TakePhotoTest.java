/*
 * Starts TakePhotoActivity as a front-camera, face-checked, location-tagged request over a single
 * still frame given by the camera.frames property. start paints the frame with or without a face,
 * grants camera and fine-location permissions and sets up the activity. The first test feeds a GPS
 * fix, waits for the frame analyzer to report a face, shoots and confirms. It then reads the saved
 * image and its coordinates from the result. The second shoots with no face and expects a toast
 * and no capture.
 */
package com.zalvolia.wmcamkit.activities.photo;

import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The photo request's screen as MainFragment starts it: front camera, face check, location. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TakePhotoActivity start(boolean withFace) throws Exception {
        // taller than the photo's 1024 limit and narrower than its 768 one
        Bitmap frame = Bitmap.createBitmap(480, 1280, Bitmap.Config.ARGB_8888);
        // A plain background; without the shapes below there is no face to find.
        frame.eraseColor(0xFF3050A0);
        if (withFace) {
            Canvas canvas = new Canvas(frame);
            Paint paint = new Paint();
            paint.setColor(0xFFE0AC90);
            canvas.drawOval(new RectF(110, 150, 370, 490), paint);
            paint.setColor(0xFF202020);
            canvas.drawCircle(190, 260, 18, paint);
            canvas.drawCircle(290, 260, 18, paint);
            // The same oval and eyes as a face-control frame, with a mouth 140 pixels wide.
            canvas.drawOval(new RectF(170, 395, 310, 425), paint);
        }
        File file = folder.newFile("frame.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A single path, not a comma list, so this one picture is the camera's only frame.
        System.setProperty("camera.frames", file.getAbsolutePath());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Extras mirror the caller's request: front camera, face recognition on, a location mode
        // and a cancel-confirmation text.
        Intent intent = new Intent(app, TakePhotoActivity.class)
                .putExtra("useFrontCamera", true)
                .putExtra("wm_with_face_recognition", true)
                .putExtra("locmode", 2)
                .putExtra("cancelConfirmationText", "");
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void faceInFrameGivesPhotoWithLocation() throws Exception {
        TakePhotoActivity activity = start(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.62);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        // A simulated fix handed to the shadow LocationManager; its coordinates must come back in
        // the result extras.
        shadowOf((LocationManager) activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The shutter is pressed only once the analyzer exists and reports a face, so the face
        // check passes.
        waitFor(() -> activity.cameraManager.frameAnalyzer != null && activity.cameraManager.frameAnalyzer.faceFound);

        // shot takes the picture and next confirms it; each waitFor lets the background work
        // finish before the next step.
        activity.findViewById(R.id.shot).performClick();
        waitFor(() -> activity.photoTaken);
        activity.findViewById(R.id.next).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The 1280-pixel height exceeds the 1024 limit, so the factor is 1024/1280 = 0.8 and the
        // 480 width becomes 384, under the 768 width limit.
        Bitmap photo = BitmapFactory.decodeFile(result.getStringExtra("capturedImageAddress"));
        assertNotNull(photo);
        // scaled down to the height limit
        assertEquals(384, photo.getWidth());
        assertEquals(1024, photo.getHeight());
        assertTrue(result.getBooleanExtra("capturedImageHasLocation", false));
        assertEquals(55.75, result.getDoubleExtra("capturedImageLocationLat", 0), 1e-9);
        assertEquals(37.62, result.getDoubleExtra("capturedImageLocationLon", 0), 1e-9);
    }

    @Test
    public void withoutFaceTheShutterSaysWhy() throws Exception {
        TakePhotoActivity activity = start(false);
        waitFor(() -> activity.cameraManager.frameAnalyzer != null);
        // Ten rounds of 50 ms real sleep plus 50 ms simulated main-thread time give the analyzer
        // about half a second to process frames before the shutter is pressed.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        activity.findViewById(R.id.shot).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal is a toast with the face-recognition error string, and neither capture flag
        // is set.
        assertEquals(activity.getString(R.string.wmkit_face_recognize_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.photoTaken);
        assertFalse(activity.capturing);
    }
}
