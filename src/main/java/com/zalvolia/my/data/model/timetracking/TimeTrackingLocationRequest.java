/*
 * Models one time-tracking location request that ObjectBox stores, Java can serialize and SOAP XML
 * can fill. inflateFromSoap walks the direct children of an item node and copies each known
 * element, matched by case-insensitive name, through the setters. Unknown elements are ignored,
 * and inflateFromSoap never sets teamInfo, incoming or pk. Equality and the hash code rest only on
 * requestId, so two objects with the same requestId compare equal even when their pk or other
 * fields differ.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.Date;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;
import unnamed.XmlTextReader;

@Entity
public class TimeTrackingLocationRequest implements Serializable {
    /**
     * pk is the store's id and is written back by TimeTrackingLocationRequestCursor.put; it is
     * separate from requestId.
     */
    long pk;
    boolean incoming;

    long requestId;

    WMTimetrackingRequestKind kind;

    String teamId; //server id
    /**
     * These three dates default to the construction time, so an item missing one of these elements
     * keeps the time at which it was built.
     */
    Date created = new Date();
    Date updated = new Date();
    Date verified = new Date();

    String wmidFrom;
    String wmidTo;

    int status;

    String description;

    /**
     * teamInfo is not among the values TimeTrackingLocationRequestCursor.put stores; it does
     * travel in parcels through TimeTrackingLocationRequest$$Parcelable.
     */
    WMTimeTrackingTeam teamInfo;

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public WMTimetrackingRequestKind getKind() {
        return kind;
    }

    public void setKind(WMTimetrackingRequestKind kind) {
        this.kind = kind;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getUpdated() {
        return updated;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getVerified() {
        return verified;
    }

    public void setVerified(Date verified) {
        this.verified = verified;
    }

    public String getWmidFrom() {
        return wmidFrom;
    }

    public void setWmidFrom(String wmidFrom) {
        this.wmidFrom = wmidFrom;
    }

    public String getWmidTo() {
        return wmidTo;
    }

    public void setWmidTo(String wmidTo) {
        this.wmidTo = wmidTo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WMTimeTrackingTeam getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(WMTimeTrackingTeam teamInfo) {
        this.teamInfo = teamInfo;
    }

    public static TimeTrackingLocationRequest inflateFromSoap(Node itemNode) {
        TimeTrackingLocationRequest res = new TimeTrackingLocationRequest();
        NodeList nl = itemNode.getChildNodes();
        // A null child list gives a count of 0, and the method then returns a request holding only
        // its defaults.
        int count = nl != null ? nl.getLength() : 0;
        for (int x = 0; x < count; x++) {
            // DOM text and whitespace children have names such as #text, which match none of the
            // branches below and are skipped.
            Node element = nl.item(x);
            String nodeName = element.getNodeName();
            if ("Id".equalsIgnoreCase(nodeName)) {
                // If an element appears more than once, the last one read wins, because each match
                // simply calls the setter again.
                res.setRequestId(XmlValueReader.readLong(element));
            } else if ("Status".equalsIgnoreCase(nodeName)) {
                res.setStatus(XmlValueReader.readInt(element));
            } else if ("Kind".equalsIgnoreCase(nodeName)) {
                // Unlike the element names, valueOf matches the text case-sensitively. It throws
                // IllegalArgumentException for text with no matching constant, which ends the
                // whole parse.
                res.setKind(WMTimetrackingRequestKind.valueOf(XmlTextReader.readText(element)));
            } else if ("TeamId".equalsIgnoreCase(nodeName)) {
                res.setTeamId(XmlTextReader.readText(element));
            } else if ("WmidFrom".equalsIgnoreCase(nodeName)) {
                res.setWmidFrom(XmlTextReader.readText(element));
            } else if ("WmidTo".equalsIgnoreCase(nodeName)) {
                res.setWmidTo(XmlTextReader.readText(element));
            } else if ("Description".equalsIgnoreCase(nodeName)) {
                res.setDescription(XmlTextReader.readText(element));
            } else if ("Created".equalsIgnoreCase(nodeName)) {
                res.setCreated(XmlValueReader.readDate(element));
            } else if ("Updated".equalsIgnoreCase(nodeName)) {
                res.setUpdated(XmlValueReader.readDate(element));
            } else if ("Verified".equalsIgnoreCase(nodeName)) {
                res.setVerified(XmlValueReader.readDate(element));
            }
        }
        return res;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeTrackingLocationRequest that = (TimeTrackingLocationRequest) o;

        // Only requestId is compared, and hashCode uses that same field, which keeps the two
        // consistent.
        return requestId == that.requestId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does. For example, an id of 2^32 + 5 gives 1 XOR 5, which is 4.
        int result = (int) (requestId ^ (requestId >>> 32));
        return result;
    }
}
