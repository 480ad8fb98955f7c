/*
 * Models one stored geo event whose int eventType drives every helper. It decides
 * appliesForImmediateDelivery and isCriticalToSubmitEvent, and it picks the text that
 * buildApiDescription and buildApiTag return, with a non-empty extDescription or extTag taking
 * priority. WMGeoEvent2Cursor persists the non-transient fields; the transient ones live only in
 * memory, though the copy constructor carries refId, extDescription and extTag over.
 */
package com.zalvolia.my.data.model.v3;

import com.zalvolia.my.data.model.geo.WMWifiInfo;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class WMGeoEvent2 {
	public static final int EVENT_TYPE_TRACK_POINT = 17;
    public static final int EVENT_PING_LOCATION = 21;
    public static final int EVENT_PING_MY_LOCATION = 22;

	public static final int EVENT_TYPE_APPSTART = 100;
    public static final int EVENT_TYPE_APPRESTORED = 101;
    public static final int EVENT_TYPE_SESSIONRECOVERED = 102;
    public static final int EVENT_TYPE_ENTER = 261;
	public static final int EVENT_TYPE_EXIT = 262;

	public static final int EVENT_STATE_INIT = 0;
	public static final int EVENT_STATE_SYNCED = 8;

	public static char FENCE_IDS_DELIMITER = '|';

	public long pk;

	public long geofenceId;
    public String areaName;
	/**
	 * Set when the object is built, so a new event starts with the current time; the copy
	 * constructor replaces it with the source's Date.
	 */
	public java.util.Date date = new Date();
	public Date locationDate;
    public double lat;
    public double lon;
    public int eventType;
    public int state = EVENT_STATE_INIT;
    public long syncTime = 0;
    public float precision;
	public float altitude;
	public float accuracyVertical;
	public float speed;

	public String gpsProvider;
    public String ssid;
    public String areaId;
	/**
	 * A '|'-separated list, of which buildApiTag uses only the part before the first '|'.
	 */
	public String fenceIds;
	public boolean manualFence;
	public boolean isFake;

    public transient long refId;

	public transient String extDescription;

	public transient String extTag;

    public transient long diff;

	public transient Date syncDateTime;

    public WMGeoEvent2() {
    }

    public boolean appliesForImmediateDelivery() {
        // True only for a fixed set of event types, several of them given as bare numbers; any
        // type not listed, such as 17 or 102, gives false.
        return eventType == EVENT_PING_LOCATION || eventType == EVENT_PING_MY_LOCATION ||
                eventType == 23 || eventType == 25 ||
				eventType == EVENT_TYPE_ENTER || eventType == EVENT_TYPE_EXIT ||
				eventType == EVENT_TYPE_APPSTART || eventType == EVENT_TYPE_APPRESTORED ||
                eventType == 16 || eventType == 211 ||
                eventType == 24 || eventType == 267 || eventType == 27;
    }

    @Override
    public String toString() {
        return "WMGeofenceEvent{" +
                "pk=" + pk +
                ", geofenceId='" + geofenceId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", date=" + date +
                ", lat=" + lat +
                ", lon=" + lon +
                ", eventType=" + eventType +
                ", precision=" + precision +
                ", gpsProvider='" + gpsProvider + '\'' +
                ", ssid='" + ssid + '\'' +
                ", refId=" + refId +
                ", extDescription='" + extDescription + '\'' +
				", isFake=" + isFake +
				", extTag='" + extTag + '\'' +
				", speed=" + speed +
                '}';
    }

	public boolean isCriticalToSubmitEvent() {
		// Only types 11 and 111 and the constants 100, 101 and 102 count; 102 is included here but
		// not in appliesForImmediateDelivery.
		return eventType == 11 || eventType == 111 ||
				eventType == EVENT_TYPE_APPSTART || eventType == EVENT_TYPE_APPRESTORED || eventType == EVENT_TYPE_SESSIONRECOVERED;
    }

    public String buildApiDescription() {
        // A non-empty extDescription overrides everything. Otherwise enter and exit return the
        // area name, or "" when it is null, the ping and app types return fixed labels, and any
        // other type returns "".
        if (extDescription != null && extDescription.length() != 0) return extDescription;
        if (eventType == EVENT_TYPE_EXIT || eventType == EVENT_TYPE_ENTER)
            return areaName != null ? areaName : "";
        if (eventType == EVENT_PING_LOCATION)
            return "PingLocation";
        if (eventType == EVENT_PING_MY_LOCATION)
            return "PingMyLocation";
        if (eventType == EVENT_TYPE_APPSTART)
            return "AppLaunched";
        if (eventType == EVENT_TYPE_APPRESTORED)
            return "AppRestored";
		if (eventType == EVENT_TYPE_SESSIONRECOVERED)
			return "AppRecovered";
        return "";
    }

    public String buildApiTag() {
		// Types other than 22, 261 and 262 return extTag or ""; type 22 falls back to
		// "on-user-tap" when extTag is null or empty.
		if (eventType != EVENT_PING_MY_LOCATION && eventType != EVENT_TYPE_ENTER && eventType != EVENT_TYPE_EXIT) {
			return (extTag != null && extTag.length() != 0 ? extTag : "");
		}
        if (eventType == EVENT_PING_MY_LOCATION) {
            return (extTag != null && extTag.length() != 0 ? extTag : "on-user-tap");
        }
        if (eventType == EVENT_TYPE_ENTER || eventType == EVENT_TYPE_EXIT) {
			String fenceId = null;
			if (fenceIds != null && fenceIds.length() > 0) {
				// A delimiter at position 0, or no delimiter at all, keeps the whole string: "a|b"
				// gives "a", "|b" stays "|b" and "abc" stays "abc".
				int firstDelimPos = fenceIds.indexOf('|');
				if (firstDelimPos > 0) {
					fenceId = fenceIds.substring(0, firstDelimPos);
				} else {
					fenceId = fenceIds;
				}
			}
			// A null or empty fenceIds falls back to areaId, and a null areaId yields "".
			if (fenceId == null) fenceId = areaId;
			return fenceId != null ? fenceId : "";
        }
        return "";
    }

    public long getLocationTime() {
        // Epoch milliseconds of locationDate, or 0 when it is unset.
        if (this.locationDate != null) {
            return this.locationDate.getTime();
        }

        return 0;
    }

    public WMGeoEvent2(int eventType, WMWifiInfo ssid) {
        this.eventType = eventType;
        // Stores the Wi-Fi info as its JSON text; a null argument throws NullPointerException
        // here.
        this.ssid = ssid.toJson();
    }

	/**
	 * Copy constructor
	 */
	public WMGeoEvent2(WMGeoEvent2 eventSrc) {
		// The copy gets a clock-based pk instead of the source's. syncTime, manualFence, diff and
		// syncDateTime are not copied and keep their defaults, and both Date fields share the
		// source's objects.
		this.pk = System.currentTimeMillis();
		this.geofenceId = eventSrc.geofenceId;
        this.date = eventSrc.date;
        this.locationDate = eventSrc.locationDate;
        this.lat = eventSrc.lat;
        this.lon = eventSrc.lon;
        this.eventType = eventSrc.eventType;
		this.state = eventSrc.state;
        this.precision = eventSrc.precision;
		this.accuracyVertical = eventSrc.accuracyVertical;
		this.altitude = eventSrc.altitude;
        this.gpsProvider = eventSrc.gpsProvider;
        this.ssid = eventSrc.ssid;
        this.areaId = eventSrc.areaId;
        this.areaName = eventSrc.areaName;
        this.refId = eventSrc.refId;
        this.extDescription = eventSrc.extDescription;
		this.isFake = eventSrc.isFake;
        this.extTag = eventSrc.extTag;
		this.fenceIds = eventSrc.fenceIds;
		this.speed = eventSrc.speed;
	}
}
