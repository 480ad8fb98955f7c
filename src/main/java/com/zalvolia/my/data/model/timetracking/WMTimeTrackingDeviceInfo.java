/*
 * Turns one XML device node into two flags, current and running, through inflate; the getters only
 * return them.
 */
package com.zalvolia.my.data.model.timetracking;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;

/**
 * One UserDeviceInfo of the account's device list.
 */
public class WMTimeTrackingDeviceInfo {
    /**
     * Both flags stay false when the matching child is absent.
     */
    boolean current;
    boolean running;

    /**
     * Reads IsCurrent and IsRunning, ignoring case and any other children.
     */
    public static WMTimeTrackingDeviceInfo inflate(Node node) {
        WMTimeTrackingDeviceInfo info = new WMTimeTrackingDeviceInfo();
        NodeList children = node.getChildNodes();
        // Only direct children are examined; if a tag repeats, the last one read wins.
        for (int i = 0, n = children.getLength(); i < n; i++) {
            Node child = children.item(i);
            if ("IsCurrent".equalsIgnoreCase(child.getNodeName())) {
                info.current = XmlValueReader.readBoolean(child);
            } else if ("IsRunning".equalsIgnoreCase(child.getNodeName())) {
                info.running = XmlValueReader.readBoolean(child);
            }
        }
        return info;
    }

    public boolean isCurrent() {
        return current;
    }

    public boolean isRunning() {
        return running;
    }
}
