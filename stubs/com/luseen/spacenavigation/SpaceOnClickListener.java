package com.luseen.spacenavigation;

/** Replacement for SpaceNavigationView's SpaceOnClickListener (see SpaceNavigationView). */
public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
