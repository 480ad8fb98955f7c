/*
 * Carries the arguments of a request identified by a requestor wmid, a request id and a
 * WMLocationKind, together with the target user and flags for rejection, extra confirmation and
 * face detection. The string constructor parses a colon-separated block and sets cameFromPush. The
 * no-argument constructor leaves every field at its default for the parcel reader to fill.
 */
package com.zalvolia.my.data.model.messages;

import com.zalvolia.my.data.model.WMLocationKind;

import java.io.Serializable;
import java.util.StringTokenizer;

public class WMGeoWhereArgsData implements Serializable {
    boolean forceRejectRequest = false;
    boolean extraConfirmRequired = false;
    WMLocationKind kind;
    String user;
    String requestorWmid;
    String requestId;
    boolean cameFromPush = false;
    boolean faceDetectionRequired = false;

    // objBlock has the form "requestorWmid:requestId:kind"
    public WMGeoWhereArgsData(String user, String objBlock) {
        // StringTokenizer skips empty tokens, so "a::b:c" yields a, b, c and passes the count
        // check. "a:b" or "a:b:c:d" throw IllegalArgumentException, and a null block throws
        // NullPointerException.
        StringTokenizer st = new StringTokenizer(objBlock, ":", false);
        if (st.countTokens() != 3)
            throw new IllegalArgumentException("Invalid request block - tokens!=3");

        this.user = user;
        this.requestorWmid = st.nextToken();
        this.requestId = st.nextToken();
        this.cameFromPush = true;
        String enumName = st.nextToken();

        // Example: "7:15:LocationWithPhotoProof" gives requestorWmid "7", requestId "15" and
        // faceDetectionRequired true. An unknown name such as "Foo" makes valueOf throw, and the
        // catch falls back to LocationOnly, leaving face detection false.
        try {
            kind = WMLocationKind.valueOf(enumName);
            if (WMLocationKind.LocationWithPhotoProof == kind) {
                faceDetectionRequired = true;
            }
        } catch (Throwable t) {
            kind = WMLocationKind.LocationOnly;
        }
    }

    public WMGeoWhereArgsData() {
    }

    public WMLocationKind getKind() {
        return kind;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestorWmid() {
        return requestorWmid;
    }

    public String getUser() {
        return user;
    }

    public boolean isCameFromPush() {
        return cameFromPush;
    }

    public boolean isExtraConfirmRequired() {
        return extraConfirmRequired;
    }

    public boolean isFaceDetectionRequired() {
        return faceDetectionRequired;
    }

    public boolean isForceRejectRequest() {
        return forceRejectRequest;
    }

    /**
     * Returns true for every instance, whatever cameFromPush or any other field holds.
     */
    public boolean isOutgoingRequest() {
        return true;
    }

    public void setExtraConfirmRequired(boolean extraConfirmRequired) {
        this.extraConfirmRequired = extraConfirmRequired;
    }

    public void setFaceDetectionRequired(boolean faceDetectionRequired) {
        this.faceDetectionRequired = faceDetectionRequired;
    }

    public void setForceRejectRequest(boolean forceRejectRequest) {
        this.forceRejectRequest = forceRejectRequest;
    }

    public void setKind(WMLocationKind kind) {
        this.kind = kind;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestorWmid(String requestorWmid) {
        this.requestorWmid = requestorWmid;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
