package unnamed;

import android.text.TextUtils;

import org.w3c.dom.Node;

/**
 * Text of SOAP reply elements, and escaping of text written into request XML.
 */
public final class XmlTextReader {
    private XmlTextReader() {
    }

    /**
     * The element's text with entities already decoded; "" for an empty element.
     */
    public static String readText(Node node) {
        return node.getTextContent();
    }

    /**
     * Escapes &, <, >, " and ' for use as element text. A null text stays null.
     */
    public static String escapeXml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
