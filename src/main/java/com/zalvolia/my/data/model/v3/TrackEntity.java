/*
 * One TrackEntity row holds a single location sample stored by ObjectBox, with pk as the id;
 * TrackEntityCursor writes each field under the property id declared in TrackEntity_.
 */
package com.zalvolia.my.data.model.v3;

import io.objectbox.annotation.Entity;

@Entity
public class TrackEntity {
    /**
     * Each flag is a distinct bit (1, 2, 4, 8, 16, 32), so any set of them can be OR-ed into one
     * int without overlap; ALTITUDE|SPEED gives 3.
     */
    public static final int FLAG_NONE = 0b00000000000;
    public static final int FLAG_ALTITUDE = 0b00000001;
    public static final int FLAG_SPEED = 0b00000010;
    public static final int FLAG_BEARING = 4;
    public static final int FLAG_POSITION_ACCURACY = 0b00001000;
    public static final int FLAG_SPEED_ACCURACY = 0b00010000;
    public static final int FLAG_BEARING_ACCURACY = 0b00100000;

    public static final int STATE_NEW = 0;
    
    public long pk;

    public long requestTime;
    public long time;
    public int time_zone;
    public int type;
    public String provider;
    /**
     * Boxed so they may be null; for a null coordinate the cursor writes no value.
     */
    public Double latitude;
    public Double longitude;
    public Double altitude;
    public float speed;
    public float bearing;
    public float position_accuracy;
    public float speed_accuracy;
    public float bearing_accuracy;
    public int providerId;
    public String ssid;
    public boolean isFake;

    public int state = STATE_NEW;

    public int dataFlag;
}
