/*
 * Describes one team location: id, name, coordinates, radius and last presence time. inflate fills
 * it from an XML node by matching child element names ignoring case. Fields whose element is
 * missing keep their defaults: null strings, zero doubles and a creation-time lastPresence.
 */
package com.zalvolia.my.data.model.timetracking;

import java.util.Date;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

public class WMTimeTrackingTeamPoi {
    String id;
    String name;
    /**
     * Defaults to the moment the object is built, so the getter returns a date rather than null
     * unless setLastPresence is given null.
     */
    Date lastPresence = new Date();
    double lon;
    double lat;
    double radius;

    public static WMTimeTrackingTeamPoi inflate(Node node){
        final WMTimeTrackingTeamPoi poi = new WMTimeTrackingTeamPoi();
        NodeList childNodes = node.getChildNodes();
        int length = childNodes.getLength();
        // Unknown children are ignored, and a repeated element overwrites the value set by an
        // earlier one.
        for(int i=0; i< length; i++){
            Node node1 = childNodes.item(i);
            final String nodeName = node1.getNodeName();
            if( "Id".equalsIgnoreCase(nodeName)) {
                poi.setId(XmlTextReader.readText(node1));
            }else if( "Name".equalsIgnoreCase(nodeName)) {
                poi.setName(XmlTextReader.readText(node1));
            }else if( "LastPresence".equalsIgnoreCase(nodeName)) {
                poi.setLastPresence(XmlValueReader.readDate(node1));
            }else if( "Longitude".equalsIgnoreCase(nodeName)) {
                poi.setLon(XmlValueReader.readDouble(node1));
            }else if( "Latitude".equalsIgnoreCase(nodeName) || "Latitide".equalsIgnoreCase(nodeName)) {
                poi.setLat(XmlValueReader.readDouble(node1));
            }else if( "Radius".equalsIgnoreCase(nodeName)) {
                poi.setRadius(XmlValueReader.readDouble(node1));
            }
        }
        return poi;
    }

    public String getId() {
        return id;
    }

    public Date getLastPresence() {
        return lastPresence;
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

    public double getRadius() {
        return radius;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastPresence(Date lastPresence) {
        this.lastPresence = lastPresence;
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

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
