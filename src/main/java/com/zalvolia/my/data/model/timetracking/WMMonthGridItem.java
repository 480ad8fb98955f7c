/*
 * Per-day total of hours, minutes and ticks within a period and team, stored by ObjectBox and
 * built from XML by inflate. Identity depends on pk: with a positive pk, equals and hashCode use
 * pk, and otherwise they use day. As a result, unsaved items for the same day count as one entry
 * in hash-based sets and maps.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.annotation.Entity;

import java.util.Objects;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;

@Entity
public class WMMonthGridItem {
    public long pk;

    long ticks;
    int day;
    int minutes;
    int hours;

    public long period;
    public String teamId;

    public WMMonthGridItem() {
    }

    /**
     * When either pk is positive, items compare by pk alone. Otherwise only day is compared: two
     * unsaved items for day 5 are equal even when hours, teamId or period differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WMMonthGridItem that = (WMMonthGridItem) o;

        if (pk > 0 || that.pk > 0) {
            return pk == that.pk;
        }

        return day == that.day;
    }

    public int getDay() {
        return day;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public long getTicks() {
        return ticks;
    }

    @Override
    public int hashCode() {
        // Matches equals. A positive pk hashes to its low 32 bits; otherwise the hash comes from
        // day, so day 5 gives Objects.hash(5) = 31 + 5 = 36.
        if (pk > 0) {
            return (int) pk;
        }
        return Objects.hash(day);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setTicks(long ticks) {
        this.ticks = ticks;
    }

    /**
     * Reads the Day, Hours, Minutes and Ticks children case-insensitively and ignores any others.
     * pk, period and teamId stay 0, 0 and null, so equality is by day alone until pk becomes
     * positive.
     */
    public static WMMonthGridItem inflate(Node node) {
        NodeList children = node.getChildNodes();
        WMMonthGridItem item = new WMMonthGridItem();

        for (int i = 0, n = children.getLength(); i < n; i++) {
            Node child = children.item(i);
            if ("Day".equalsIgnoreCase(child.getNodeName())) {
                item.setDay(XmlValueReader.readInt(child));
            } else if ("Hours".equalsIgnoreCase(child.getNodeName())) {
                item.setHours(XmlValueReader.readInt(child));
            } else if ("Minutes".equalsIgnoreCase(child.getNodeName())) {
                item.setMinutes(XmlValueReader.readInt(child));
            } else if ("Ticks".equalsIgnoreCase(child.getNodeName())) {
                item.setTicks(XmlValueReader.readLong(child));
            }
        }

        return item;
    }
}
