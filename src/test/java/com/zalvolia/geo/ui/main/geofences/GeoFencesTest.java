/*
 * Drives the geofences screen of MainActivity under Robolectric, with fences written straight into
 * the FenceRepository's box and no backend or sign-in. Each test opens the screen through open,
 * waits for the adapter, and lays the list out by hand. It then acts on the list with a synthetic
 * swipe or the menu's add dialog and checks both the adapter count and the box count.
 */
package com.zalvolia.geo.ui.main.geofences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zalvolia.geo.ScreenTests.shown;
import static com.zalvolia.geo.ScreenTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zalvolia.geo.App;
import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.MainActivity;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSingletons;
import unnamed.FenceRepository;

@RunWith(RobolectricTestRunner.class)
public class GeoFencesTest {

    /**
     * Navigates a fully set-up MainActivity to the geofences destination, then idles the main
     * looper so the returned fragment is the one now shown; the cast fails if navigation did not
     * happen.
     */
    private static GeoFencesFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment.findNavController(shown(activity)).navigate(R.id.navigation_geofences);
        shadowOf(Looper.getMainLooper()).idle();
        return (GeoFencesFragment) shown(activity);
    }

    /**
     * A horizontal drag through the row's vertical centre: down at x 10, thirteen moves from x 40
     * to 1000 in steps of 80 (event times t+4 to t+100), then up at x 1000 at t+110. The test
     * relies on this span, most of the 1080-pixel width, to trigger deletion.
     */
    private static void swipe(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 40; x <= 1000; x += 80) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 1000, y, 0));
    }

    /** The menu's plus, then OK on a dialog filled in with a place. */
    private static AlertDialog addDepot(GeoFencesFragment fragment) {
        // Fires the fragment's plus menu item; the dialog it opens is taken as the latest dialog
        // shown.
        shadowOf(fragment.requireActivity()).clickMenuItem(R.id.plus);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_name)).setText("Depot");
        ((EditText) dialog.findViewById(R.id.edit_text_latitude)).setText("55.7");
        ((EditText) dialog.findViewById(R.id.edit_text_longitude)).setText("37.6");
        // The positive button submits the typed values; the dialog is returned so callers can
        // check that it closed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * The stored fences show 30 to a page; scrolling to the end loads the rest; a swiped row's
     * fence is deleted; the menu's plus adds one.
     */
    @Test
    public void fencesPageInAndSwipeDeletes() throws InterruptedException {
        // Ids f1 to f35 and names Place 1 to Place 35: five more than one page of 30.
        App app = ApplicationProvider.getApplicationContext();
        FenceRepository fences = ((AppSingletons) app.generatedComponent()).fenceRepositoryProvider.get();
        for (int i = 1; i <= 35; i++) {
            WMTimeTrackingTeamFence fence = new WMTimeTrackingTeamFence();
            fence.setId("f" + i);
            fence.setName("Place " + i);
            fences.box.put(fence);
        }

        GeoFencesFragment fragment = open();
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        // Only the first page of 30 is loaded at first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Scrolling to the last loaded position and laying out again binds that row, which must
        // make the list load the remaining five.
        list.scrollToPosition(29);
        list.layout(0, 0, 1080, 1920);
        waitFor(() -> list.getAdapter().getItemCount() == 35);

        list.scrollToPosition(0);
        list.layout(0, 0, 1080, 1920);
        swipe(list, list.getChildAt(0));
        // The box count is waited on first because the delete happens after the swipe returns;
        // then the adapter must agree at 34.
        waitFor(() -> fences.box.count() == 34);
        assertEquals(34, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 1920);
        // Each row is itself a TextView holding the fence name, so after deleting Place 1 the
        // first row reads Place 2.
        assertEquals("Place 2", ((TextView) list.getChildAt(0)).getText().toString());

        // the menu's plus: a fence typed in the dialog is stored and added to the list
        AlertDialog dialog = addDepot(fragment);
        // The added fence brings both the box and the list back to 35, and the dialog must have
        // closed.
        waitFor(() -> fences.box.count() == 35 && list.getAdapter().getItemCount() == 35);
        assertTrue(!dialog.isShowing());
    }

    /** With no stored fences the list gives way to the empty message, until one is added. */
    @Test
    public void noFencesShowsEmptyMessage() throws InterruptedException {
        // Nothing is stored before opening, so the screen loads an empty list.
        GeoFencesFragment fragment = open();
        TextView empty = fragment.requireView().findViewById(R.id.empty_message);
        // The message text is set after loading, so it is waited on before its content and
        // visibility are checked.
        waitFor(() -> empty.getText().length() > 0);
        assertEquals(fragment.getString(R.string.list_geofences_no_fences), empty.getText().toString());
        assertTrue(empty.getVisibility() == View.VISIBLE);

        // A single added fence must bring the adapter to one item and take the empty message out
        // of the visible state.
        addDepot(fragment);
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(empty.getVisibility() != View.VISIBLE);
    }
}
