package com.zalvolia.wmcamkit.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import unnamed.CentreButtonView;
import unnamed.StringUtils;
import unnamed.DispatcherHolder;
import unnamed.CoroutineLauncher;
import unnamed.DefaultScope;
import unnamed.ButtonInitializer;
import unnamed.DefaultActions;
import unnamed.Action;
import unnamed.SpaceItem;
import unnamed.BottomSheetHost;
import unnamed.BottomBarRef;
import unnamed.CoroutineContext2;

/**
 * Bottom bar with reject at item 0, confirm at item 1 and an optional centre repeat button.
 */
public final class ConfirmationBottomBar extends BottomSheetHost implements BottomBarRef {
    public static final int DEFAULT_INDEX = 0;
    public String customPositiveText;
    public Action onConfirmAction = DefaultActions.CONFIRM;
    public Action onRejectAction = DefaultActions.REJECT;
    public Action onRepeatAction = DefaultActions.REPEAT;
    public boolean showRepeatAction = true;

    public ConfirmationBottomBar(Context context, AttributeSet set) {
        super(context, set, 0);
        // Order matters: reject is added first so it is item 0 and confirm item 1, the indexes
        // refreshButtons writes to.
        SpaceItem rejectItem = new SpaceItem();
        spaceItems.add(rejectItem);
        SpaceItem confirmItem = new SpaceItem();
        spaceItems.add(confirmItem);
        setCentreButtonIcon(com.zalvolia.geo.R.drawable.stub_transparent);
        setCentreButtonColor(-65536);
        setCentreButtonIconColorFilterEnabled(false);
        setSpaceBackgroundColor(-16777216);
        setActiveSpaceItemColor(-1);
        setInActiveSpaceItemColor(-1);
        setActiveCentreButtonIconColor(-1);
        setInActiveCentreButtonIconColor(-1);
        setSpaceOnClickListener(this);
        CoroutineContext2 defaultContext = DefaultScope.DEFAULT;
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(DispatcherHolder.MAIN), null, new ButtonInitializer(this, null), 3);
    }

    public final boolean getShowRepeatAction() {
        return showRepeatAction;
    }

    public final void setShowRepeatAction(boolean value) {
        // The visibility and text setters redraw the buttons at once; the action setters do not.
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

    public final Action getOnConfirmAction() {
        return onConfirmAction;
    }

    public final void setOnConfirmAction(Action value) {
        this.onConfirmAction = value;
    }

    public final Action getOnRejectAction() {
        return onRejectAction;
    }

    public final void setOnRejectAction(Action value) {
        this.onRejectAction = value;
    }

    public final Action getOnRepeatAction() {
        return onRepeatAction;
    }

    public final void setOnRepeatAction(Action value) {
        this.onRepeatAction = value;
    }

    public final void refreshButtons() {
        // Every exception is caught here, so a failure while redrawing never reaches the setters'
        // callers.
        try {
            if (showRepeatAction) {
                CentreButtonView centreButton = this.centreButton;
                if (centreButton == null) {
                    // Without a centre button only an error is logged; the centre colour is still
                    // set below.
                    Log.e("SpaceNavigationView",
                            "You should call setCentreButtonIcon() instead, changeCenterButtonIcon works if space navigation already set up");
                } else {
                    centreButton.setImageResource(2131230877);
                    centreButtonIcon = 2131230877;
                }
                setCentreButtonColor(-65536);
            } else {
                // With repeat hidden, the centre button falls back to the transparent stub icon.
                setCentreButtonIcon(com.zalvolia.geo.R.drawable.stub_transparent);
                setCentreButtonColor(0);
            }
            setItemIcon(0, 2131230872);
            setItemText(0, getResources().getString(com.zalvolia.geo.R.string.wm_camera_cancell_button).toUpperCase());
            setItemIcon(1, 2131230874);
            String positiveText = this.customPositiveText;
            // Null or blank custom text falls back to the upper-cased OK string; custom text is
            // used as given, without upper-casing.
            setItemText(1, positiveText != null && !StringUtils.isBlank(positiveText) ? this.customPositiveText
                    : getResources().getString(com.zalvolia.geo.R.string.wm_camera_ok_button).toUpperCase());
        } catch (Throwable ignored) {
        }
    }
}
