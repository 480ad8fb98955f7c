/*
 * Starts MediaConfirmationActivity on a file in the temporary folder, passing the file's URI as
 * the data extra along with the repeat action and a header. A small JPEG shows the photo preview,
 * and confirming it finishes with RESULT_OK and repeatAction false. An empty file makes the
 * activity finish at once with RESULT_CANCELED. withText finds the confirm button by its label
 * under the space container.
 */
package com.zalvolia.wmcamkit.activities.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A local file's preview with reject/repeat/confirm, as a caller starts it with the file's address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaConfirmationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MediaConfirmationActivity start(File file) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MediaConfirmationActivity.class)
                .putExtra("data", Uri.fromFile(file).toString())
                .putExtra("repeatAction", true)
                .putExtra("header", "Your photo");
        MediaConfirmationActivity activity = Robolectric.buildActivity(MediaConfirmationActivity.class, intent).setup().get();
        // Runs work the activity posted during setup before the test inspects its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search from view: returns the first TextView whose text equals text exactly, or
     * null if none in the subtree matches.
     */
    private static View withText(View view, String text) {
        // contentEquals compares a CharSequence by its characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pictureIsShownAndConfirmed() throws Exception {
        File picture = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64×48 blank bitmap is enough, since only a decodable image is needed.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaConfirmationActivity activity = start(picture);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cfPhotoPreview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cfDocumentPreview).getVisibility());
        // The button is located by the upper-cased OK label; if nothing matches, performClick on
        // null throws and the test fails.
        withText(activity.findViewById(R.id.space), activity.getString(R.string.wm_camera_ok_button).toUpperCase()).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default is true, so this holds only if the extra is present and false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("repeatAction", true));
    }

    @Test
    public void emptyFileIsRefused() throws Exception {
        MediaConfirmationActivity activity = start(folder.newFile("empty.jpg"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
