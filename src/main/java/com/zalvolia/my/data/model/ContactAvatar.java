/*
 * Pairs a wmId with an avatar URL and an integer wmidType, all of which can be set after
 * construction.
 */
package com.zalvolia.my.data.model;

public class ContactAvatar {

    public ContactAvatar() {
    }

    public ContactAvatar(String wmId, String url) {
        this.wmId = wmId;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getWmId() {
        return wmId;
    }

    public int getWmidType() {
        return wmidType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWmId(String wmId) {
        this.wmId = wmId;
    }

    public void setWmidType(int wmidType) {
        this.wmidType = wmidType;
    }

    private String url;
    private String wmId;
    /**
     * Stays -1 unless setWmidType is called, because neither constructor sets it.
     */
    private int wmidType = -1;
}
