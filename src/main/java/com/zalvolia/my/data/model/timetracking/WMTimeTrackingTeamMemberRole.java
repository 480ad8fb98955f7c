/*
 * Team member roles, each carrying a fixed integer id used for database storage.
 */
package com.zalvolia.my.data.model.timetracking;

import java.io.Serializable;

public enum WMTimeTrackingTeamMemberRole implements Serializable {
    Undefined(0),
    Boss(1),
    Viewer(2),
    Worker(3);

    final public int id;

    WMTimeTrackingTeamMemberRole(int id) {
        this.id = id;
    }
}
