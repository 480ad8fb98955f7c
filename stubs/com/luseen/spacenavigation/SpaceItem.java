package com.luseen.spacenavigation;

/** Replacement for SpaceNavigationView's SpaceItem (see SpaceNavigationView): a bar item's text and icon. */
public class SpaceItem {
    final String itemName;
    final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
