/*
 * Models a time-tracking team that is stored by ObjectBox, built from an XML response through
 * inflate, and carried between components by the Parcelable wrapper. Extra server attributes are
 * kept in meta as a JSON array of name and value pairs. getMeta parses that JSON lazily into the
 * transient metas list. The presence and vacation getters search that list and cache their answers
 * in transient fields. setMeta replaces the list, clears those caches and re-serialises the JSON,
 * so it is the call that keeps the string, the list and the caches in step. Equality and hashing
 * use only id.
 */
package com.zalvolia.my.data.model.timetracking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvolia.my.data.model.WMUIMenuItemMeta;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;
import unnamed.XmlTextReader;

@Entity
public class WMTimeTrackingTeam implements Serializable {
    long pk;
    String id;
    String name;
    String owner;
    String meta;
    String locations;
    /**
     * Default role; inflate leaves it in place when MyRole is absent or names no known constant.
     */
    WMTimeTrackingTeamMemberRole role = WMTimeTrackingTeamMemberRole.Undefined;

    /**
     * Null means not computed yet; the matching getter fills it from the meta entries and setMeta
     * resets it to null.
     */
    transient Integer presenseState;
    transient Boolean isOnVacation;
    private transient Date lastPresenceToday;
    transient Date firstPresenceToday;

	transient public long lastDbUpdatedTime;
	transient public long lastUpdatedTime;
	transient public ArrayList<GeoFenceItem> fenceItems;
	transient public int minutesForPeriod;
	transient public int hoursForPeriod;
	transient public String monthName;
	transient public int month, year;


    Date created = new Date();

    transient int weight;
    transient int selectionWeight;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WMTimeTrackingTeam team = (WMTimeTrackingTeam) o;

        // Teams compare by id alone, so two teams that both have a null id are equal; hashCode
        // follows the same rule.
        return TextUtils.equals(this.id, team.id);
    }

    /**
     * Reads only the direct children of node, matching element names without regard to case and
     * ignoring unknown ones; if a name repeats, the later element wins.
     */
    public static WMTimeTrackingTeam inflate(Node node) {
        NodeList nl1 = node.getChildNodes();
        WMTimeTrackingTeam team = new WMTimeTrackingTeam();
        for (int i=0, il = nl1 != null ? nl1.getLength() : 0; i<il; ++i) {
            Node n1 = nl1.item(i);
            if ("id".equalsIgnoreCase(n1.getNodeName()))
                team.setId(XmlTextReader.readText(n1));
            else
            if ("Name".equalsIgnoreCase(n1.getNodeName()))
                team.setName(XmlTextReader.readText(n1));
            else
            if ("Owner".equalsIgnoreCase(n1.getNodeName()))
                team.setOwner(XmlTextReader.readText(n1));
            else
            if ("MyRole".equalsIgnoreCase(n1.getNodeName()))
                try {
                    // valueOf throws for text that is not an exact constant name; the exception is
                    // swallowed and role keeps its previous value.
                    team.setRole(WMTimeTrackingTeamMemberRole.valueOf(XmlTextReader.readText(n1)));
                } catch (Throwable e) {}
            else
            if ("Created".equalsIgnoreCase(n1.getNodeName()))
                team.setCreated(
                        XmlValueReader.readDate(n1));
            else
            if ("Updated".equalsIgnoreCase(n1.getNodeName()))
                team.setUpdated(
                        XmlValueReader.readDate(n1));
            else
            if ("Meta".equalsIgnoreCase(n1.getNodeName())) {
                // Only NameAndValue children become meta entries; setMeta then stores the list,
                // clears the presence caches and writes the JSON.
                NodeList nl2 = n1.getChildNodes();
                List<WMUIMenuItemMeta> metas = new ArrayList<>(nl2 != null ? nl2.getLength() : 0);
                for (int j=0, jl = nl2 != null ? nl2.getLength() : 0; j<jl; ++j) {
                    Node n2 = nl2.item(j);
                    if ("NameAndValue".equalsIgnoreCase(n2.getNodeName())) {
                        WMUIMenuItemMeta meta = WMUIMenuItemMeta.inflateFromSoapCall(n2);
                        metas.add(meta);
                    }
                }
                team.setMeta(metas);
            }
        }
        return team;
    }

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public WMTimeTrackingTeamMemberRole getRole() {
        return role;
    }

    public void setRole(WMTimeTrackingTeamMemberRole role) {
        this.role = role;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    Date updated = new Date();

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    transient List<WMTimeTrackingTeamMember> members;
    transient List<WMTimeTrackingTeamFence> fences;

    transient private List<WMUIMenuItemMeta> metas;

    public List<WMTimeTrackingTeamMember> getMembers() {
        return members;
    }

    public void setMembers(List<WMTimeTrackingTeamMember> members) {
        this.members = members;
    }

    public List<WMTimeTrackingTeamFence> getFences() {
        return fences;
    }

    public void setFences(List<WMTimeTrackingTeamFence> fences) {
        this.fences = fences;
    }

    /**
     * Returns the cached list once built. A null meta string or JSON that fails to parse yields an
     * empty list, which is cached too. Changes made to the returned list alter the cache but not
     * the meta string until setMeta is called.
     */
    public List<WMUIMenuItemMeta> getMeta() {
        if (metas != null) return metas;
        if (meta == null)
            return metas = new ArrayList<>();
        final Gson gson = new Gson();
        try {
            Type t = new TypeToken<List<WMUIMenuItemMeta>>(){}.getType();
            return metas = gson.fromJson(meta, t);
        } catch (Throwable e) {
            return metas = new ArrayList<>();
        }
    }

    /**
     * Clearing the presence caches makes the next call to each getter search the new entries
     * instead of returning values taken from the old ones.
     */
    public void setMeta(final List<WMUIMenuItemMeta> meta) {
        final Gson gson = new Gson();
        Type t = new TypeToken<List<WMUIMenuItemMeta>>(){}.getType();
        this.metas = meta;
        this.presenseState = null;
        this.isOnVacation = null;
        this.lastPresenceToday = null;
        this.firstPresenceToday = null;
        this.meta = gson.toJson(meta, t);
    }

    /**
     * Takes the first entry named last-presence-today and parses it with the shared XmlValueReader
     * format. If parsing fails, the current time is cached instead. When no entry exists,
     * defaultDate is returned but nothing is cached, so each later call searches again.
     */
    public Date getLastPresenceToday(Date defaultDate) {
        if (this.lastPresenceToday != null)
            return this.lastPresenceToday;
        for (WMUIMenuItemMeta m : getMeta()) {
            if ("last-presence-today".equalsIgnoreCase(m.getName())) {
                try {
                    return this.lastPresenceToday = XmlValueReader.getDateFormat().parse(m.getValue());
                } catch (Throwable e) {
                    return this.lastPresenceToday = new Date();
                }
            }
        }
        return defaultDate;
    }

	/**
	 * Same lookup as getLastPresenceToday, but for the first-presence-today entry and its own
	 * cache field.
	 */
	public Date getFirstPresenceToday(Date defaultDate) {
		if (this.firstPresenceToday!= null)
			return this.firstPresenceToday;
		for (WMUIMenuItemMeta m : getMeta()) {
			if ("first-presence-today".equalsIgnoreCase(m.getName())) {
				try {
					return this.firstPresenceToday = XmlValueReader.getDateFormat().parse(m.getValue());
				} catch (Throwable e) {
					return this.firstPresenceToday = new Date();
				}
			}
		}
		return defaultDate;
	}

    /**
     * Returns the integer value of the first presence-state entry. With no such entry the result
     * is 0, which is also cached; isHere tests for 1 and isLeft for -1.
     */
    public int getPresenseState() {
        if (this.presenseState != null)
            return this.presenseState;
        for (WMUIMenuItemMeta m : getMeta()) {
            if ("presence-state".equalsIgnoreCase(m.getName()))
                return this.presenseState = Integer.parseInt(m.getValue());
        }
        return this.presenseState = 0;
    }

    public boolean isHere() {
        return getPresenseState() == 1;
    }

    public boolean isLeft() {
        return getPresenseState() == -1;
    }

    /**
     * True only when the first on-vacation-now value equals true, ignoring case. Any other value,
     * or no such entry, gives false, and the answer is cached.
     */
    public boolean isOnVacation() {
        if (this.isOnVacation != null)
            return this.isOnVacation;
        for (WMUIMenuItemMeta m : getMeta()) {
            if ("on-vacation-now".equalsIgnoreCase(m.getName()))
                return this.isOnVacation = "true".equalsIgnoreCase(m.getValue());
        }
        return this.isOnVacation = Boolean.FALSE;
    }

    @Override
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : 0;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSelectionWeight() {
        return selectionWeight;
    }

    public void setSelectionWeight(int selectionWeight) {
        this.selectionWeight = selectionWeight;
    }
}
