package com.zalvolia.my.data.model.timetracking;

import io.objectbox.annotation.Entity;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

/**
 * A marked day of a month (holiday, vacation, ...) with its comment and the colour of its dot in
 * the month grid. pk, period and teamId are set by the caller, not read from the XML.
 */
@Entity
public class WMMonthSpecialDay {
    public long pk;

    public long period;
    public String teamId;

    int day;
    String comment;
    String id;
    String tag;
    String color;

    public WMMonthSpecialDay() {
    }

    public int getDay() {
        return day;
    }

    public String getComment() {
        return comment;
    }

    public String getColor() {
        return color;
    }

    /**
     * Reads Day, Comment, Id, Tag and Color, ignoring case and any other children.
     */
    public static WMMonthSpecialDay inflate(Node node) {
        NodeList children = node.getChildNodes();
        WMMonthSpecialDay specialDay = new WMMonthSpecialDay();

        for (int i = 0, n = children.getLength(); i < n; i++) {
            Node child = children.item(i);
            if ("Day".equalsIgnoreCase(child.getNodeName())) {
                specialDay.day = XmlValueReader.readInt(child);
            } else if ("Comment".equalsIgnoreCase(child.getNodeName())) {
                specialDay.comment = XmlTextReader.readText(child);
            } else if ("Id".equalsIgnoreCase(child.getNodeName())) {
                specialDay.id = XmlTextReader.readText(child);
            } else if ("Tag".equalsIgnoreCase(child.getNodeName())) {
                specialDay.tag = XmlTextReader.readText(child);
            } else if ("Color".equalsIgnoreCase(child.getNodeName())) {
                specialDay.color = XmlTextReader.readText(child);
            }
        }

        return specialDay;
    }
}
