/*
 * A bottom bar with two side items, reject at index 0 and confirm at index 1, and a centre button
 * that acts as a repeat action. The constructor adds placeholder items and sets colors, then posts
 * refreshButtons to fill in icons and labels. The setters for showRepeatAction and
 * customPositiveText call refreshButtons again. Item clicks and reselections go to onRejectAction
 * or onConfirmAction, and the centre button calls onRepeatAction only while showRepeatAction is
 * true.
 */
package com.zalvolia.wmcamkit.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ConfirmationBottomBar extends SpaceNavigationView implements SpaceOnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public String customPositiveText;
    /**
     * No-op defaults let the click callbacks invoke these without null checks.
     */
    public Function0<Object> onConfirmAction = () -> Unit.INSTANCE;
    public Function0<Object> onRejectAction = () -> Unit.INSTANCE;
    public Function0<Object> onRepeatAction = () -> Unit.INSTANCE;
    public boolean showRepeatAction = true;

    public ConfirmationBottomBar(Context context, AttributeSet set) {
        super(context, set, 0);
        // Items start with empty text and a zero icon; refreshButtons later sets the real icon and
        // text for positions 0 and 1.
        SpaceItem rejectItem = new SpaceItem("", 0);
        addSpaceItem(rejectItem);
        SpaceItem confirmItem = new SpaceItem("", 0);
        addSpaceItem(confirmItem);
        setCentreButtonIcon(com.zalvolia.geo.R.drawable.stub_transparent);
        setCentreButtonColor(-65536);
        setCentreButtonIconColorFilterEnabled(false);
        setSpaceBackgroundColor(-16777216);
        setActiveSpaceItemColor(-1);
        setInActiveSpaceItemColor(-1);
        setActiveCentreButtonIconColor(-1);
        setInActiveCentreButtonIconColor(-1);
        setSpaceOnClickListener(this);
        // Posting defers the first refresh to a later pass of the UI thread's queue instead of
        // running it inside the constructor.
        post(this::refreshButtons);
    }

    public final boolean getShowRepeatAction() {
        return showRepeatAction;
    }

    public final void setShowRepeatAction(boolean value) {
        this.showRepeatAction = value;
        refreshButtons();
    }

    public final String getCustomPositiveText() {
        return customPositiveText;
    }

    public final void setCustomPositiveText(String value) {
        this.customPositiveText = value;
        refreshButtons();
    }

    public final Function0<Object> getOnConfirmAction() {
        return onConfirmAction;
    }

    public final void setOnConfirmAction(Function0<Object> value) {
        this.onConfirmAction = value;
    }

    public final Function0<Object> getOnRejectAction() {
        return onRejectAction;
    }

    public final void setOnRejectAction(Function0<Object> value) {
        this.onRejectAction = value;
    }

    public final Function0<Object> getOnRepeatAction() {
        return onRepeatAction;
    }

    public final void setOnRepeatAction(Function0<Object> value) {
        this.onRepeatAction = value;
    }

    public final void refreshButtons() {
        // An exception from any step silently skips the remaining steps instead of reaching the
        // caller.
        try {
            if (showRepeatAction) {
                changeCenterButtonIcon(com.zalvolia.geo.R.drawable.wm_camera_repeat);
                setCentreButtonColor(-65536);
            } else {
                setCentreButtonIcon(com.zalvolia.geo.R.drawable.stub_transparent);
                setCentreButtonColor(0);
            }
            changeItemIconAtPosition(0, com.zalvolia.geo.R.drawable.wm_camera_cancel);
            // toUpperCase() with no argument uses the device's default locale.
            changeItemTextAtPosition(0, getResources().getString(com.zalvolia.geo.R.string.wm_camera_cancell_button).toUpperCase());
            changeItemIconAtPosition(1, com.zalvolia.geo.R.drawable.wm_camera_ok);
            String positiveText = this.customPositiveText;
            // A null or blank customPositiveText, such as "  ", falls back to the upper-cased ok
            // string; a custom text is shown as given, without upper-casing.
            changeItemTextAtPosition(1, positiveText != null && !StringsKt.isBlank(positiveText) ? this.customPositiveText
                    : getResources().getString(com.zalvolia.geo.R.string.wm_camera_ok_button).toUpperCase());
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onCentreButtonClick() {
        if (showRepeatAction) {
            onRepeatAction.invoke();
        }
    }

    @Override
    public final void onItemClick(int itemIndex, String itemName) {
        // Any index other than 0 counts as confirm.
        if (itemIndex == 0) {
            onRejectAction.invoke();
        } else {
            onConfirmAction.invoke();
        }
    }

    @Override
    public final void onItemReselected(int itemIndex, String itemName) {
        // Tapping the already-selected item still fires its action, so the same button works when
        // pressed twice in a row.
        onItemClick(itemIndex, itemName);
    }
}
