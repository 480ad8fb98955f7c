/*
 * Wraps a mutable list of WMAccountLevel entries that starts empty, and setLevels replaces it by
 * reference.
 */
package com.zalvolia.my.data.model;

import java.util.ArrayList;
import java.util.List;

public class AccountLevelList {

    List<WMAccountLevel> levels = new ArrayList<>();

    public List<WMAccountLevel> getLevels() {
        return levels;
    }

    public void setLevels(List<WMAccountLevel> levels) {
        this.levels = levels;
    }
}
