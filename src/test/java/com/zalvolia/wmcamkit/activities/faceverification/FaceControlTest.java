/*
 * Runs FaceControlActivity over still frames fed to its camera through the camera.frames system
 * property, one PNG per gesture step. frame paints a synthetic face into the temporary folder.
 * start builds a three-gesture pack, sends it through a Parcel inside the intent and sets up the
 * activity. run alternates short real sleeps with simulated main-looper time until a condition
 * holds or time runs out. One test expects success with a result per gesture; the other expects
 * the activity to stay idle and cancel when closed.
 */
package com.zalvolia.wmcamkit.activities.faceverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.R;
import com.zalvolia.my.data.model.FaceControlGesture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.ViewState;

/** The face control as a caller starts it: a look into the camera, a smile, a blink. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceControlTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A face by the ML Kit stand-in's rule: a skin-coloured oval with dark eyes and a mouth of the given width. */
    private String frame(String name, boolean eyesOpen, int mouthWidth) throws Exception {
        // On a 480×640 canvas the face oval spans x 110–370 and y 150–490, with the eyes at y 260
        // and the mouth centred on x 240.
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3050A0);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint();
        paint.setColor(0xFFE0AC90);
        canvas.drawOval(new RectF(110, 150, 370, 490), paint);
        paint.setColor(0xFF202020);
        // Leaving the eyes out gives the closed-eye frame used for the blink step.
        if (eyesOpen) {
            canvas.drawCircle(190, 260, 18, paint);
            canvas.drawCircle(290, 260, 18, paint);
        }
        // The mouth stays centred on x 240 at any width: width 80 spans 200–280, and width 180
        // spans 150–330, the wider one drawn for the smile frame.
        canvas.drawOval(new RectF(240 - mouthWidth / 2f, 398, 240 + mouthWidth / 2f, 422), paint);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the painted colours reach the frame reader unchanged.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private FaceControlActivity start(String frames) {
        // Comma-joined paths, one per frame, in step order.
        System.setProperty("camera.frames", frames);
        FaceControlGesturesPack pack = new FaceControlGesturesPack();
        pack.gestures = new ArrayList<>();
        // Three gestures in this order; the passing test supplies three frames to match and
        // expects three step results.
        for (int id : new int[]{0, 9, 3}) {
            FaceControlGesture gesture = new FaceControlGesture();
            gesture.id = id;
            gesture.hint = "gesture " + id;
            pack.gestures.add(gesture);
        }
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before setup so the activity finds the camera permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent sent = new Intent(app, FaceControlActivity.class).putExtra("FaceControlGestures", Parcels.wrap(pack));
        // The intent reaches the activity through a Parcel, as it crosses from the caller's process.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // createFromParcel rebuilds the intent and its wrapped pack, so the activity reads an
        // unmarshalled copy, not the objects built above.
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(FaceControlActivity.class, intent).setup().get();
    }

    private static void run(long millis, BooleanSupplier until) throws InterruptedException {
        // Ends at the deadline or as soon as the condition holds; it never fails on timeout, so
        // each test asserts afterwards.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !until.getAsBoolean(); ) {
            // The real sleep gives background threads time, then idleFor advances simulated
            // main-thread time by 20 ms and runs whatever falls due.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void passesWhenEachStepIsShown() throws Exception {
        FaceControlActivity activity = start(String.join(",", frame("look.png", true, 80),
                frame("smile.png", true, 180), frame("blink.png", false, 80)));
        // Allows up to 40 s of wall time for all three steps.
        run(40_000, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent is the very intent the activity was started with.
        assertSame(activity.getIntent(), shadowOf(activity).getResultIntent());
        assertEquals(3, activity.stepResults.size());
    }

    @Test
    public void plainFrameIsRefused() throws Exception {
        FaceControlActivity activity = start("");
        // A condition that never holds turns this into a fixed 3 s wait.
        run(3_000, () -> false);

        assertFalse(activity.isFinishing());
        assertEquals(ViewState.IDLE, activity.currentState);
        assertTrue(activity.stepResults.isEmpty());
        // Here the close button is the way out, and it must yield RESULT_CANCELED.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
