package com.zalvolia.my.data.model.geo;

import com.google.gson.Gson;

/**
 * The Wi-Fi network seen with a geo event; stored in the event's ssid column as JSON.
 */
public class WMWifiInfo {
    public String ssid;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
