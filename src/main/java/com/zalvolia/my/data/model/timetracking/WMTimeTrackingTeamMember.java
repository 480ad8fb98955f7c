/*
 * Holds one time tracking team member, built from an XML node by inflate. List data (meta entries,
 * locations, vacation dates) is kept as Gson JSON strings. Setters encode a list to JSON, and
 * getters decode the string again on every call, giving a new empty list when the string is null
 * or decoding throws. The presence queries scan the decoded meta list for entries by name.
 * Equality and hash code depend only on wmid.
 */
package com.zalvolia.my.data.model.timetracking;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvolia.my.data.model.WMUIMenuItemMeta;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

public class WMTimeTrackingTeamMember implements Serializable {
    long pk;
    /**
     * This default stays when inflate finds no Role element or its text names no constant.
     */
    WMTimeTrackingTeamMemberRole role = WMTimeTrackingTeamMemberRole.Undefined;
    String wmid;
    String meta;
    String teamId;
    /**
     * JSON text of a List<Date>, written by setVacationDays and decoded by getVacationDays.
     */
    String vacationDays;
    String locations;
    boolean hasConfiguredDevice;
    WMTimeTrackingTeamMemberState state = WMTimeTrackingTeamMemberState.Undefined;

    /**
     * Child element names are matched ignoring case, and unmatched children are skipped. If an
     * element repeats, the later one overwrites the earlier.
     */
    public static WMTimeTrackingTeamMember inflate(Node node){
        NodeList childNodes = node.getChildNodes();
        final WMTimeTrackingTeamMember wmTimeTrackingTeamMember = new WMTimeTrackingTeamMember();
        for(int i=0; i<childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            if( "Wmid".equalsIgnoreCase(item.getNodeName())) {
                wmTimeTrackingTeamMember.setWmid(XmlTextReader.readText(item));
            }else if( "Role".equalsIgnoreCase(item.getNodeName())) {
                try {
                    // valueOf needs an exact, case-sensitive constant name. Any failure is
                    // swallowed, leaving the previous role.
                    wmTimeTrackingTeamMember.setRole(WMTimeTrackingTeamMemberRole.valueOf(XmlTextReader.readText(item)));
                } catch (Throwable ignored) {
                }
            }else if( "State".equalsIgnoreCase(item.getNodeName())) {
                try {
                    wmTimeTrackingTeamMember.setState(WMTimeTrackingTeamMemberState.valueOf(XmlTextReader.readText(item)));
                } catch (Throwable ignored) {
                }
            }else if( "Meta".equalsIgnoreCase(item.getNodeName())) {
                NodeList childNodes1 = item.getChildNodes();
                final int metac = childNodes1.getLength();
                final ArrayList<WMUIMenuItemMeta> meta = new ArrayList<>();
                for(int k=0; k<metac; k++){
                    final Node node1 = childNodes1.item(k);
                    // Only NameAndValue children become meta entries, so other child nodes such as
                    // text between elements are dropped.
                    if( "NameAndValue".equalsIgnoreCase(node1.getNodeName())){
                        meta.add(WMUIMenuItemMeta.inflateFromSoapCall(node1));
                    }
                }
                // The list is stored as JSON, and getMeta rebuilds it from that string.
                wmTimeTrackingTeamMember.setMeta(meta);
            }else if( "Locations".equalsIgnoreCase(item.getNodeName())) {
                NodeList childNodes1 = item.getChildNodes();
                final int metac = childNodes1.getLength();
                final ArrayList<WMTimeTrackingTeamPoi> meta = new ArrayList<>();
                for(int k=0; k<metac; k++){
                    final Node node1 = childNodes1.item(k);
                    if( "TeamPoi".equalsIgnoreCase(node1.getNodeName())){
                        meta.add(WMTimeTrackingTeamPoi.inflate(node1));
                    }
                }
                wmTimeTrackingTeamMember.setLocations(meta);
            }else if( "VacationDays".equalsIgnoreCase(item.getNodeName())) {
                NodeList childNodes1 = item.getChildNodes();
                final int metac = childNodes1.getLength();
                final ArrayList<Date> meta = new ArrayList<>();
                for(int k=0; k<metac; k++){
                    final Node node1 = childNodes1.item(k);
                    // Only dateTime children are taken as vacation dates.
                    if( "dateTime".equalsIgnoreCase(node1.getNodeName())){
                        meta.add(XmlValueReader.readDate(node1));
                    }
                }
                wmTimeTrackingTeamMember.setVacationDays(meta);
            }else if( "HasConfiguredDevice".equalsIgnoreCase(item.getNodeName())) {
                wmTimeTrackingTeamMember.setHasConfiguredDevice(XmlValueReader.readBoolean(item));
            }
        }

        return wmTimeTrackingTeamMember;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a plain member.
        if (o == null || getClass() != o.getClass()) return false;

        WMTimeTrackingTeamMember member = (WMTimeTrackingTeamMember) o;

        // TextUtils.equals treats two null wmids as equal, so two members with no wmid compare
        // equal.
        if (!TextUtils.equals(wmid, member.wmid)) return false;

        return true;
    }

    /**
     * Falls back to the current time both when no first-presence-today entry exists and when its
     * value fails to parse, so callers cannot tell those cases from a real "now".
     */
    public Date getFirstPresenceToday(){
        for (WMUIMenuItemMeta uiMenuItemMeta : getMeta()) {
            if( !"first-presence-today".equalsIgnoreCase(uiMenuItemMeta.getName())) continue;
            try {
                // Only the first matching entry is tried. If its value does not parse, later
                // entries with the same name are never reached.
                return XmlValueReader.getDateFormat().parse(uiMenuItemMeta.getValue());
            } catch (Throwable ignored) {
                return new Date();
            }
        }
        return new Date();
    }

    public Date getLastPresenceToday(){
        for (WMUIMenuItemMeta uiMenuItemMeta : getMeta()) {
            if( !"last-presence-today".equalsIgnoreCase(uiMenuItemMeta.getName())) continue;
            try {
                return XmlValueReader.getDateFormat().parse(uiMenuItemMeta.getValue());
            } catch (Throwable ignored) {
                return new Date();
            }
        }
        return new Date();
    }

    public List<WMTimeTrackingTeamPoi> getLocations() {
        if( locations == null){
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        try {
            // The TypeToken keeps the element type so Gson builds WMTimeTrackingTeamPoi objects
            // rather than generic maps.
            Type type = new TypeToken<List<WMTimeTrackingTeamPoi>>() {}.getType();
            return gson.fromJson(locations, type);
        }catch (Throwable th){
            return new ArrayList<>();
        }
    }

    public List<WMUIMenuItemMeta> getMeta()
    {
        if( meta == null){
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        try {
            Type type = new TypeToken<List<WMUIMenuItemMeta>>() {}.getType();
            return gson.fromJson(meta, type);
        }catch (Throwable th){
            return new ArrayList<>();
        }
    }

    public long getPk() {
        return pk;
    }

    public WMTimeTrackingTeamMemberRole getRole() {
        return role;
    }

    public WMTimeTrackingTeamMemberState getState() {
        return state;
    }

    public String getTeamId() {
        return teamId;
    }

    public List<Date> getVacationDays() {
        if( vacationDays == null){
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        try {
            // Dates go out and back through the default Gson Date format, so setVacationDays and
            // this getter must keep the same Gson setup.
            Type type = new TypeToken<List<Date>>() {}.getType();
            return gson.fromJson(vacationDays, type);
        }catch (Throwable th){
            return new ArrayList<>();
        }
    }

    public String getWmid() {
        return wmid;
    }

    /**
     * Returns the value of the first time-worked-today entry, or "00:00" when there is none.
     */
    public String getWorkedTime() {
        for (WMUIMenuItemMeta uiMenuItemMeta : getMeta()) {
            if( !"time-worked-today".equalsIgnoreCase(uiMenuItemMeta.getName())) continue;
            return uiMenuItemMeta.getValue();
        }
        return "00:00";
    }

    @Override
    public int hashCode() {
        // This matches equals by hashing only wmid. A null wmid hashes to 0.
        return wmid != null ? wmid.hashCode() : 0;
    }

    public boolean isHasConfiguredDevice() {
        return hasConfiguredDevice;
    }

    /**
     * The tags hold numbers, which are read as epoch millis for presence. A non-numeric tag throws
     * NumberFormatException. A missing entry leaves 0, and time 0 is never today, so the
     * result is false.
     */
    public boolean isHere(){
        long timeWorked = 0;
        long firstPresence = 0;
        for (WMUIMenuItemMeta uiMenuItemMeta : getMeta()) {
            if( "time-worked-today".equalsIgnoreCase(uiMenuItemMeta.getName())) {
                timeWorked = java.lang.Long.parseLong(uiMenuItemMeta.getTag());
            }else if( "last-presence-today".equalsIgnoreCase(uiMenuItemMeta.getName())) {
                firstPresence = java.lang.Long.parseLong(uiMenuItemMeta.getTag());
            }
        }
        // The first "here" check is that a nonzero worked time exists. The second is that
        // firstPresence, which actually holds the last-presence-today tag, falls on today. The
        // third is that at least one location is stored. For example, worked 3600000, last
        // presence today and one location gives true.
        return timeWorked != 0 && DateUtils.isToday(firstPresence) && !getLocations().isEmpty();
    }

    /**
     * The same scan as isHere, but this requires an empty location list. So for the same data
     * isHere and isLeft are never both true, and both are false when the worked time is 0.
     */
    public boolean isLeft(){
        long timeWorked = 0;
        long firstPresence = 0;
        for (WMUIMenuItemMeta uiMenuItemMeta : getMeta()) {
            if( "time-worked-today".equalsIgnoreCase(uiMenuItemMeta.getName())) {
                timeWorked = java.lang.Long.parseLong(uiMenuItemMeta.getTag());
            }else if( "last-presence-today".equalsIgnoreCase(uiMenuItemMeta.getName())) {
                firstPresence = java.lang.Long.parseLong(uiMenuItemMeta.getTag());
            }
        }
        return timeWorked != 0 && DateUtils.isToday(firstPresence) && getLocations().isEmpty();
    }

    /**
     * The first on-vacation-now entry decides, and its value matches "true" ignoring case. With no
     * such entry the result is false.
     */
    public boolean isOnVacation(){
        for (WMUIMenuItemMeta uiMenuItemMeta : getMeta()) {
            if( !"on-vacation-now".equalsIgnoreCase(uiMenuItemMeta.getName())) continue;
            return "true".equalsIgnoreCase(uiMenuItemMeta.getValue());
        }
        return false;
    }

    public void setHasConfiguredDevice(boolean hasConfiguredDevice) {
        this.hasConfiguredDevice = hasConfiguredDevice;
    }

    public void setLocations(List<WMTimeTrackingTeamPoi> locations) {
        // The list is stored as a JSON string, so every later getLocations call decodes it again.
        this.locations = new Gson().toJson(locations, new TypeToken<List<WMTimeTrackingTeamPoi>>(){}.getType());
    }

    public void setMeta(List<WMUIMenuItemMeta> meta) {
        this.meta = new Gson().toJson(meta, new TypeToken<List<WMUIMenuItemMeta>>(){}.getType());
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setRole(WMTimeTrackingTeamMemberRole role) {
        this.role = role;
    }

    public void setState(WMTimeTrackingTeamMemberState state) {
        this.state = state;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setVacationDays(List<Date> vacationDays) {
        this.vacationDays = new Gson().toJson(vacationDays, new TypeToken<List<Date>>(){}.getType());
    }

    public void setWmid(String wmid) {
        this.wmid = wmid;
    }

    /**
     * This returns true when no time-worked-today entry exists or its tag parses to 0. The loop
     * does not stop early, so the last matching entry wins, and a non-numeric tag throws
     * NumberFormatException.
     */
    public boolean wasNotHereToday(){
        long timeWorked = 0;

        for (WMUIMenuItemMeta uiMenuItemMeta : getMeta()) {
            if( "time-worked-today".equalsIgnoreCase(uiMenuItemMeta.getName())) {
                timeWorked = java.lang.Long.parseLong(uiMenuItemMeta.getTag());
            }
        }
        return timeWorked == 0;
    }
}
