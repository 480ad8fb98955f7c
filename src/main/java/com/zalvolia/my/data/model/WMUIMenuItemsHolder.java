/*
 * Holds a list of WMUIMenuItem. The constructor copies the given items into its own list, but
 * setMenu keeps the caller's list and getMenu returns it live.
 */
package com.zalvolia.my.data.model;

import java.util.ArrayList;
import java.util.List;

public class WMUIMenuItemsHolder {
    List<WMUIMenuItem> menu = new ArrayList<>();

    public WMUIMenuItemsHolder(List<WMUIMenuItem> items) {
        this.menu.addAll(items);
    }

    public List<WMUIMenuItem> getMenu() {
        return menu;
    }

    public void setMenu(List<WMUIMenuItem> menu) {
        this.menu = menu;
    }

    public WMUIMenuItemsHolder() {
    }
}
