/*
 * Holds one name, value and tag triple for a menu item, read from a SOAP reply node and written
 * back as SOAP XML text. inflateFromSoapCall fills the fields from child elements. toSoapString
 * turns a list of triples into concatenated NameAndValue elements with escaped text.
 */
package com.zalvolia.my.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;

public class WMUIMenuItemMeta {
    @Expose
    String name;
    @Expose
    String value;
    @Expose
    String tag;

    /**
     * This form sets tag to the empty string, which toSoapString sends as "0".
     */
    public WMUIMenuItemMeta(String name, String value) {
        this.name = name;
        this.value = value;
        this.tag = "";
    }

    public WMUIMenuItemMeta(String name, String value, String tag) {
        this.name = name;
        this.value = value;
        this.tag = tag;
    }

    /**
     * Child element names match regardless of case, and other children are skipped. A repeated
     * child overwrites the earlier value, and a missing child leaves that field null.
     */
    public static WMUIMenuItemMeta inflateFromSoapCall(Node soapNode) {
        WMUIMenuItemMeta res = new WMUIMenuItemMeta();

        NodeList nodes = soapNode.getChildNodes();
        for (int i = 0, cnt = nodes.getLength(); i < cnt; i++) {
            Node node = nodes.item(i);
            String nodeName = node.getNodeName();
            if ("Name".equalsIgnoreCase(nodeName))
                res.setName(XmlTextReader.readText(node));
            else if ("Value".equalsIgnoreCase(nodeName))
                res.setValue(XmlTextReader.readText(node));
            else if ("Tag".equalsIgnoreCase(nodeName))
                res.setTag(XmlTextReader.readText(node));
        }

        return res;
    }

    /**
     * Example: name "a&b", value null and tag "" give
     * <NameAndValue><Name>a&amp;b</Name><Value></Value><Tag>0</Tag></NameAndValue>. An empty list
     * gives "", and a null list or null element throws NullPointerException.
     */
    public static String toSoapString(List<WMUIMenuItemMeta> metas) {
        StringBuilder sb = new StringBuilder();

        for (WMUIMenuItemMeta meta : metas) {
            // A null name or value becomes an empty element, not the text null; for the tag,
            // TextUtils.isEmpty treats null like "".
            String name = meta.getName() == null ? "" : escapeXml(meta.getName());
            String value = meta.getValue() == null ? "" : escapeXml(meta.getValue());
            // an empty tag is sent as "0"
            String tag = TextUtils.isEmpty(meta.getTag()) ? "0" : escapeXml(meta.getTag());

            String metaXml = "<NameAndValue><Name>" + name + "</Name><Value>" + value + "</Value><Tag>" + tag + "</Tag></NameAndValue>";
            sb.append(metaXml);
        }

        return sb.toString();
    }

    private static String escapeXml(String text) {
        // TextUtils.htmlEncode replaces &, <, >, quote and apostrophe with entities, so the text
        // cannot break the surrounding markup.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves all three fields null; inflateFromSoapCall and the parcel reader start from this
     * constructor and set the fields afterwards.
     */
    public WMUIMenuItemMeta() {
    }

    @Override
    public String toString() {
        return "WMUIMenuItemMeta{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
