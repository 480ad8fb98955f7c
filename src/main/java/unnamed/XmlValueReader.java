package unnamed;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Base of the SOAP results: holds the request that was sent (command) and the result code of the
 * reply, and reads the reply's elements through parse. The static readers take the element's
 * text; an empty or unparsable number reads as 0 and an unparsable date as null.
 */
public abstract class XmlValueReader {
    /**
     * Backend dates are xsd:dateTime values such as 2024-03-05T08:30:00. Parsing stops after the
     * seconds, so fractional seconds and a zone suffix are ignored and the time is read as local.
     * SimpleDateFormat is not thread-safe, hence one instance per thread.
     */
    public static final ThreadLocal<DateFormat> threadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        }
    };

    public Object command;
    public int resultCode;

    public abstract void parse(Document doc);

    /**
     * Reads a SOAP reply for the call: the first resultCode element anywhere in it is the result
     * code (0 when there is none), then parse reads the rest. The parser is not namespace-aware, so
     * the reply's elements are found by their unprefixed names.
     */
    public void bind(SoapCall call, String xml) throws Exception {
        this.command = call;
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        String code = readTag(doc, "resultCode");
        this.resultCode = code == null ? 0 : Integer.parseInt(code.trim());
        parse(doc);
    }

    public static DateFormat getDateFormat() {
        return threadLocal.get();
    }

    /**
     * Text of the first element named tag anywhere in the document, or null when there is none.
     */
    public static String readTag(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        if (nodes == null || nodes.getLength() == 0) {
            return null;
        }
        return XmlTextReader.readText(nodes.item(0));
    }

    public static int readInt(Node node) {
        try {
            return Integer.parseInt(XmlTextReader.readText(node).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long readLong(Node node) {
        try {
            return Long.parseLong(XmlTextReader.readText(node).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double readDouble(Node node) {
        try {
            return Double.parseDouble(XmlTextReader.readText(node).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only "true", in any case, reads as true.
     */
    public static boolean readBoolean(Node node) {
        return "true".equalsIgnoreCase(XmlTextReader.readText(node).trim());
    }

    public static Date readDate(Node node) {
        try {
            return getDateFormat().parse(XmlTextReader.readText(node).trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
