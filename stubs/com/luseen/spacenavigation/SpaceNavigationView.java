/*
 * Each addSpaceItem rebuilds the bar's children with the round centre button in the middle. The
 * item and icon colour setters and item clicks recolour all items from the selected index. That
 * index starts at -1, so no item is active before the first click.
 */
package com.luseen.spacenavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for com.github.armcha:SpaceNavigationView (not served), the called members only: a
 * bottom bar of items (icon over text) split around a round centre button; clicks go to the
 * SpaceOnClickListener (a click on the selected item as a reselection).
 */
public class SpaceNavigationView extends LinearLayout {
    private final List<SpaceItem> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private final ImageView centreButton;
    private final GradientDrawable centreBackground = new GradientDrawable();
    private SpaceOnClickListener listener;
    private int selected = -1;
    private int activeItemColor = 0xFFFFFFFF;
    private int inactiveItemColor = 0xFFFFFFFF;
    private int activeCentreIconColor = 0xFFFFFFFF;
    private boolean centreIconColorFilter = true;

    public SpaceNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        centreButton = new ImageView(context);
        centreBackground.setShape(GradientDrawable.OVAL);
        centreButton.setBackground(centreBackground);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        centreButton.setScaleType(ImageView.ScaleType.CENTER);
        centreButton.setOnClickListener(v -> {
            if (listener != null) listener.onCentreButtonClick();
        });
        addView(centreButton, new LayoutParams(size, size));
    }

    public void addSpaceItem(SpaceItem item) {
        int index = items.size();
        items.add(item);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener == null) return;
            if (selected == index) {
                listener.onItemReselected(index, items.get(index).itemName);
            } else {
                selected = index;
                updateColors();
                listener.onItemClick(index, items.get(index).itemName);
            }
        });
        itemViews.add(view);
        // Items before the middle go left of the centre button, the rest right of it.
        removeAllViews();
        for (int i = 0; i < itemViews.size(); i++) {
            // With three items the button goes before index 2, leaving two items on the left and
            // one on the right. With one item the loop never reaches index 1, so the check after
            // the loop appends the button last. Re-adding keeps its 56 dp params.
            if (i == (itemViews.size() + 1) / 2) addView(centreButton);
            addView(itemViews.get(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (centreButton.getParent() == null) addView(centreButton);
        show(index);
    }

    public void changeItemIconAtPosition(int itemIndex, int newIcon) {
        items.set(itemIndex, new SpaceItem(items.get(itemIndex).itemName, newIcon));
        show(itemIndex);
    }

    public void changeItemTextAtPosition(int itemIndex, String newText) {
        items.set(itemIndex, new SpaceItem(newText, items.get(itemIndex).itemIcon));
        show(itemIndex);
    }

    public void setCentreButtonIcon(int centreButtonIcon) {
        changeCenterButtonIcon(centreButtonIcon);
    }

    public void changeCenterButtonIcon(int icon) {
        centreButton.setImageResource(icon);
        updateColors();
    }

    public void setCentreButtonColor(int color) {
        centreBackground.setColor(color);
    }

    public void setCentreButtonIconColorFilterEnabled(boolean enabled) {
        centreIconColorFilter = enabled;
        updateColors();
    }

    public void setSpaceBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setActiveSpaceItemColor(int color) {
        activeItemColor = color;
        updateColors();
    }

    public void setInActiveSpaceItemColor(int color) {
        inactiveItemColor = color;
        updateColors();
    }

    public void setActiveCentreButtonIconColor(int color) {
        activeCentreIconColor = color;
        updateColors();
    }

    /** The centre button is never selected here, so its inactive colour is never shown. */
    public void setInActiveCentreButtonIconColor(int color) {
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    private void show(int index) {
        SpaceItem item = items.get(index);
        TextView view = itemViews.get(index);
        view.setText(item.itemName);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.itemIcon, 0, 0);
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < itemViews.size(); i++) {
            int color = i == selected ? activeItemColor : inactiveItemColor;
            itemViews.get(i).setTextColor(color);
            itemViews.get(i).setCompoundDrawableTintList(ColorStateList.valueOf(color));
        }
        centreButton.setImageTintList(centreIconColorFilter ? ColorStateList.valueOf(activeCentreIconColor) : null);
    }
}
