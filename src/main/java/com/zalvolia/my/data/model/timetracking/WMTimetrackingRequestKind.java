/*
 * Kinds of time tracking request, each mapped to the tag value sent when accepting or rejecting.
 * LocationOnly maps to an empty string.
 */
package com.zalvolia.my.data.model.timetracking;

public enum WMTimetrackingRequestKind {
    LocationOnly,
    LocationWithPhotoProof,
    LocationWithVideoProof;

    public String toApiAcceptOrRejectTagValue(){
        switch (this){
            case LocationOnly:
                return "";
            case LocationWithPhotoProof:
                return "ping_location_with_photo";
            case LocationWithVideoProof:
                return "ping_location_with_video";
        }
        // Each of the three constants returns inside the switch. Only a constant added without its
        // own case would get its lowercased name here.
        return name().toLowerCase();
    }
}
