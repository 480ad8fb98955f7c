/*
 * Records a short video with TakeVideoActivity into a path the caller names and checks the file it
 * returns. The test starts the activity and presses shot twice around a one-second real wait. It
 * then waits for the confirm panel and a ready preview player, and confirms with next. It expects
 * RESULT_OK, the same address back and a file that starts with a RIFF AVI header.
 */
package com.zalvolia.wmcamkit.activities.video;

import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PlayerState;

@RunWith(RobolectricTestRunner.class)
public class TakeVideoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordedVideoIsReturned() throws Exception {
        // Only a path; the file is not created here, so its bytes are whatever the recording
        // wrote.
        File video = new File(folder.getRoot(), "proof.mp4");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TakeVideoActivity.class)
                .putExtra("capturedVideoAddress", video.getPath());
        TakeVideoActivity activity = Robolectric.buildActivity(TakeVideoActivity.class, intent).setup().get();
        idle(400); // the camera starts
        // The first press starts recording; the second press below stops it.
        activity.findViewById(R.id.shot).performClick();
        idle(200);
        Thread.sleep(1000); // the camera's frames while recording
        activity.findViewById(R.id.shot).performClick();
        waitFor(() -> activity.findViewById(R.id.confirm_panel).getVisibility() == View.VISIBLE);
        // the preview player reads the recorded file
        waitFor(() -> activity.previewPlayer.getState() == PlayerState.ReadyToPlay);
        activity.findViewById(R.id.next).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(video.getAbsolutePath(), shadow.getResultIntent().getStringExtra("capturedVideoAddress"));
        byte[] bytes = Files.readAllBytes(video.toPath());
        // A RIFF file holds "RIFF" at bytes 0–3 and a 4-byte size, then its form type, here "AVI "
        // at bytes 8–11.
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals("AVI ", new String(bytes, 8, 4, "US-ASCII"));
    }

    /**
     * Advances only simulated main-looper time; no real time passes, unlike the Thread.sleep in
     * the test.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
