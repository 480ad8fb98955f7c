/*
 * Lists three kinds of location request, each with a fixed int code from 0 to 2. A static map,
 * filled once when the enum loads, turns a code back into its constant. getTitle and getIcon
 * choose a string and a drawable resource by code.
 */
package com.zalvolia.my.data.model;

import com.zalvolia.geo.R;

import java.util.HashMap;
import java.util.Map;

public enum WMLocationKind {
    LocationOnly(0),
    LocationWithPhotoProof(1),
    LocationWithVideoProof(2);

    /**
     * Raw map keyed by the boxed int code; valueOf(int) returns null for a code with no constant,
     * such as 3.
     */
    private static final Map map = new HashMap();
    static {
        for (WMLocationKind te : WMLocationKind.values()) {
            map.put(te.getValue(), te);
        }
    }
    private final int value;

    WMLocationKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static WMLocationKind valueOf(int TransferKind) {
        return (WMLocationKind) map.get(TransferKind);
    }

    public int getTitle() {
        // default shares the branch for case 0, so any value the switch does not list gets the
        // location-only title.
        switch (value) {
            default:
            case 0:
                return R.string.location_only;
            case 1:
                return R.string.location_with_photo_proof;
            case 2:
                return R.string.location_with_video_proof;
        }
    }

    public int getIcon() {
        switch (value) {
            // Falls through to case 0 for the same reason as in getTitle, giving the plain
            // location icon.
            default:
            case 0:
                return R.drawable.wm_ic_chat_geo_whereareyou;
            case 1:
                return R.drawable.wm_ic_chat_geo_whereareyou_with_photo;
            case 2:
                return R.drawable.wm_ic_chat_geo_whereareyou_with_video;
        }
    }
}
