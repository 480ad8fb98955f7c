/*
 * Lists four ways the navigation menu can mark new events and turns each into its localized
 * settings subtitle.
 */
package com.zalvolia.my.data.model;

import android.content.Context;

import com.zalvolia.geo.R;

public enum NavigationMenuMode {
    NoBage,
    BageCount,
    BageRed,
    BageGreen;


    /**
     * Any Throwable from getString, including a NullPointerException for a null context or a
     * missing resource, is swallowed, and the constant's name, such as BageRed, is returned
     * instead.
     */
    public String toString(Context context)
    {
        try {
            switch (this) {
                case NoBage:
                    return context.getString(R.string.settings_item_ui_new_events_at_menu_subtitle_none);
                case BageCount:
                    return context.getString(R.string.settings_item_ui_new_events_at_menu_subtitle_count);
                case BageRed:
                    return context.getString(R.string.settings_item_ui_new_events_at_menu_subtitle_red);
                case BageGreen:
                    return context.getString(R.string.settings_item_ui_new_events_at_menu_subtitle_green);
            }
        } catch (Throwable e) {
        }
        return name();
    }
}
