/*
 * Stored in/out interval for a day and team, with an optional poi string. inflate builds one from
 * a DOM node by reading its In, Out and Poi children.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.annotation.Entity;

import java.util.Date;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

@Entity
public class WMDaySheetItem {
    public long pk;

    public long dayId;
    public String teamId;
    /**
     * Both dates start as the construction time. An item inflated without an In or Out child
     * therefore keeps that time rather than null.
     */
    Date in = new Date();
    Date out = new Date();
    String poi;

    public WMDaySheetItem() {
    }

    public Date getIn() {
        return in;
    }

    public Date getOut() {
        return out;
    }

    public String getPoi() {
        return poi;
    }

    public void setIn(Date in) {
        this.in = in;
    }

    public void setOut(Date out) {
        this.out = out;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    /**
     * Child names match case-insensitively, and other children are ignored. A repeated name
     * overwrites the earlier value. pk, dayId and teamId are not set here.
     */
    public static WMDaySheetItem inflate(Node node){
        NodeList children = node.getChildNodes();
        WMDaySheetItem sheetItem = new WMDaySheetItem();

        for (int i = 0, n = children.getLength(); i < n; i++){
            Node child = children.item(i);
            if ("In".equalsIgnoreCase(child.getNodeName())){
                sheetItem.setIn(XmlValueReader.readDate(child));
            }else
            if ("Out".equalsIgnoreCase(child.getNodeName())){
                sheetItem.setOut(XmlValueReader.readDate(child));
            }else
            if ("Poi".equalsIgnoreCase(child.getNodeName())){
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                sheetItem.setPoi(XmlTextReader.readText(child));
            }
        }

        return sheetItem;
    }

}
