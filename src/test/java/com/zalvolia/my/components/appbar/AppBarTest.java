/*
 * Builds an AppBar on a plain Activity at a width of 400 dp, adds actions through addButton and
 * inspects the AppBarButton children of actionContainer. The first test checks that an action id
 * is shown only once, that an action marked not visible still gets a hidden child, and that labels
 * are dropped from all buttons once a fifth visible one is added. The second test checks that home
 * and action clicks reach the listener in the order they happen.
 */
package com.zalvolia.my.components.appbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.zalvolia.geo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppBarAction;
import unnamed.AppBarButton;
import unnamed.Listener;

/**
 * The screen is 400 dp wide, so the bar keeps labels on up to 4 visible action buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp")
public class AppBarTest {

    private static AppBar newAppBar() {
        // A plain Activity is enough to host the bar; the attribute set is null.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new AppBar(activity, null);
    }

    private static AppBarAction action(String title, String id) {
        // All actions share one icon; only title and id differ.
        return new AppBarAction(R.drawable.wm_ic_clear, title, id);
    }

    /**
     * Children of actionContainer are in the order the actions were added.
     */
    private static AppBarButton button(AppBar bar, int index) {
        return (AppBarButton) bar.actionContainer.getChildAt(index);
    }

    @Test
    public void actionsAreShownOncePerIdAndLoseTheirLabelsPastTheWidthLimit() {
        AppBar bar = newAppBar();
        AppBarAction first = action("One", "a");
        AppBarAction hidden = action("Hidden", "h");
        hidden.visible = false;
        bar.addButton(first);
        bar.addButton(action("Two", "b"));
        // Same id "a" as the first action, so no new child is added.
        bar.addButton(action("Again", "a"));
        bar.addButton(hidden);
        bar.addButton(action("Three", "c"));
        bar.addButton(action("Four", "d"));

        // Five children: a, b, the hidden h, c and d, without the repeated "a".
        assertEquals(5, bar.actionContainer.getChildCount());
        assertEquals(first, button(bar, 0).getAction());
        // Index 2 is the hidden action, kept as a child but GONE.
        assertEquals(View.GONE, button(bar, 2).getVisibility());
        // Four visible buttons is still within the limit, so labels stay.
        assertEquals(View.VISIBLE, button(bar, 0).titleText.getVisibility());

        // A fifth visible button: no visible button keeps its label, each shows its icon.
        bar.addButton(action("Five", "e"));
        for (int i = 0; i < bar.actionContainer.getChildCount(); i++) {
            // The loop covers the hidden child too; its label is GONE as well.
            assertEquals(View.GONE, button(bar, i).titleText.getVisibility());
            assertEquals(View.VISIBLE, button(bar, i).iconView.getVisibility());
        }
    }

    @Test
    public void homeAndActionClicksReachTheListener() {
        AppBar bar = newAppBar();
        AppBarAction settings = action("Settings", "settings");
        bar.addButton(settings);
        final List<Object> events = new ArrayList<>();
        bar.setAppBarEventsListener(new Listener() {
            @Override
            public void onHomeClicked() {
                events.add("home");
            }

            @Override
            public void onActionClicked(AppBarAction action) {
                events.add(action);
            }
        });

        bar.homeButton.container.performClick();
        // Index 0 is the only action added, settings.
        button(bar, 0).container.performClick();

        // The listener gets the AppBarAction object itself, and home comes first because it was
        // clicked first.
        assertEquals(Arrays.asList("home", settings), events);
    }
}
