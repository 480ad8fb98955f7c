package com.zalvolia.my.data.model;

/**
 * One account level as carried in the levels JSON of a contact or profile.
 */
public class WMAccountLevel {
    String value;

    public String getValue() {
        return value;
    }
}
