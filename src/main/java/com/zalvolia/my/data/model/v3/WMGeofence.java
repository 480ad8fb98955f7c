/*
 * Holds a geofence as an ObjectBox entity and builds one from an XML API node. Both static
 * factories walk the node's direct children, match element names case-insensitively, read text
 * through XmlTextReader or doubles through XmlValueReader, and store each value with the matching
 * setter. fenceType records whether the fence arrived as a point of interest or a work area. A
 * child whose name matches no branch is ignored, and a field with no matching child keeps its
 * default: null for strings, 0.0 for coordinates and radius.
 */
package com.zalvolia.my.data.model.v3;

import io.objectbox.annotation.Entity;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;
import unnamed.XmlTextReader;

@Entity
public class WMGeofence {
    /**
     * Codes held in fenceType; a new instance starts as a work area because of the field's
     * initializer.
     */
    public static final int FENCE_TYPE_WORKAREA = 0;

    public static final int FENCE_TYPE_POI = 1;


    /**
     * Numeric key separate from the string id supplied by the API; neither XML factory sets it, so
     * it stays 0 until setPk or the full constructor assigns it.
     */
    long pk;

    String id;

    String name;
    String address;
    String comment;

    double lat;
    double lon;
    double radius;

    int fenceType = FENCE_TYPE_WORKAREA;

    public WMGeofence() {
    }

    /**
     * Builds a point-of-interest fence, and unlike fromApiAsWorkArea also reads a Comment child.
     * If a name appears twice among the children, the later one overwrites the earlier value,
     * since each match simply calls the setter again.
     */
    public static WMGeofence fromApiAsPoi(final Node xml) {
        WMGeofence geofence = new WMGeofence();
        geofence.setFenceType(FENCE_TYPE_POI);
        NodeList nodeList = xml.getChildNodes();
        // getChildNodes also returns text and other non-element nodes; their names never equal any
        // tested element name, so the loop passes over them.
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if ("Id".equalsIgnoreCase(node.getNodeName())) {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                geofence.setId(XmlTextReader.readText(node));
            }
            if ("Name".equalsIgnoreCase(node.getNodeName())) {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                geofence.setName(XmlTextReader.readText(node));
            }
            if ("Address".equalsIgnoreCase(node.getNodeName())) {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                geofence.setAddress(XmlTextReader.readText(node));
            }
            if ("Comment".equalsIgnoreCase(node.getNodeName())) {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                geofence.setComment(XmlTextReader.readText(node));
            }
            if ("Latitude".equalsIgnoreCase(node.getNodeName())) {
                geofence.setLat(XmlValueReader.readDouble(node));
            }
            if ("Longitude".equalsIgnoreCase(node.getNodeName())) {
                geofence.setLon(XmlValueReader.readDouble(node));
            }
            if ("Radius".equalsIgnoreCase(node.getNodeName())) {
                geofence.setRadius(XmlValueReader.readDouble(node));
            }
        }
        return geofence;
    }

    /**
     * Same walk as fromApiAsPoi but without the Comment branch, so a work area's comment stays
     * null even when the XML carries one.
     */
    public static WMGeofence fromApiAsWorkArea(final Node xml) {
        WMGeofence geofence = new WMGeofence();
        geofence.setFenceType(FENCE_TYPE_WORKAREA);
        NodeList nodeList = xml.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if ("Id".equalsIgnoreCase(node.getNodeName())) {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                geofence.setId(XmlTextReader.readText(node));
            }
            if ("Name".equalsIgnoreCase(node.getNodeName())) {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                geofence.setName(XmlTextReader.readText(node));
            }
            if ("Address".equalsIgnoreCase(node.getNodeName())) {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                geofence.setAddress(XmlTextReader.readText(node));
            }
            if ("Latitude".equalsIgnoreCase(node.getNodeName())) {
                geofence.setLat(XmlValueReader.readDouble(node));
            }
            if ("Longitude".equalsIgnoreCase(node.getNodeName())) {
                geofence.setLon(XmlValueReader.readDouble(node));
            }
            if ("Radius".equalsIgnoreCase(node.getNodeName())) {
                geofence.setRadius(XmlValueReader.readDouble(node));
            }
        }
        return geofence;
    }

    public String getAddress() {
        return address;
    }

    public String getComment() {
        return comment;
    }

    public int getFenceType() {
        return fenceType;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public long getPk() {
        return pk;
    }

    public double getRadius() {
        return radius;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFenceType(int fenceType) {
        this.fenceType = fenceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * Sets every field except comment and fenceType, leaving comment null and fenceType at
     * FENCE_TYPE_WORKAREA; a point of interest built this way must be marked with setFenceType.
     */
    public WMGeofence(long pk, String id, String name, String address, double lat, double lon, double radius) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
    }


}
