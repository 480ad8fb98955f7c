/*
 * Persisted record of a fence id, a location time and a type code; type holds one of the three
 * TYPE_ constants and pk is the store id.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.annotation.Entity;

@Entity
public class Track {
    public static final int TYPE_POINT = 0;
    public static final int TYPE_ENTER = 1;
    public static final int TYPE_EXIT = 2;


    public long pk;

    public String fenceId;
    public long locationTime;
    public int type;

    public Track() {
    }

    public Track(String fenceId, long locationTime, int type) {
        this.fenceId = fenceId;
        this.locationTime = locationTime;
        this.type = type;
    }
}
