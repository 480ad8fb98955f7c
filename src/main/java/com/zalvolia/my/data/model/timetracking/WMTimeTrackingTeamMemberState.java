/*
 * Team member states, each carrying a fixed integer id paired with the constant.
 */
package com.zalvolia.my.data.model.timetracking;

import java.io.Serializable;

public enum  WMTimeTrackingTeamMemberState implements Serializable {
    Undefined(0),
    Invited(1),
    Active(2),
    Deleted(3);

    public final int id;

    WMTimeTrackingTeamMemberState(int id) {
        this.id = id;
    }
}
