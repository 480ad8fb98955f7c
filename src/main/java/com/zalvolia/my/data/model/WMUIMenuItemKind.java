/*
 * Menu item kinds; the constant names are written to and parsed from the Kind element.
 */
package com.zalvolia.my.data.model;

public enum WMUIMenuItemKind {
    Action,
    SubMenu,
    LocalSeparator,
    Separator;
}
