/*
 * Mutable record of one located event: position, time, accuracy, address, provider, event type and
 * a manual-fence flag, carried across parcels by its Parcelable wrapper.
 */
package com.zalvolia.my.data.model.v3;

import java.util.Date;

public class WMGeoEventData {
    public double lat;
    public double lon;
    public Date date;
    public float precision;
    public String address;

    public boolean manualFence;
    public String provider;
    public int eventType;

    public WMGeoEventData() {

    }

    @Override
    public String toString() {
        return "WMGeoEventData{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", address='" + address + '\'' +
                ", precision=" + precision +
                ", date=" + date +
                '}';
    }

    /**
     * Copies a WMGeoEvent2 field by field, taking address from areaName, date from locationDate
     * and provider from gpsProvider.
     */
    public WMGeoEventData(WMGeoEvent2 event) {
        this.lat = event.lat;
        this.lon = event.lon;
        this.address = event.areaName;
        this.precision = event.precision;
        this.date = event.locationDate;
        this.eventType = event.eventType;
        this.manualFence = event.manualFence;
        this.provider = event.gpsProvider;
    }

}
