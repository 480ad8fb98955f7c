package unnamed;

import java.util.Locale;

import okhttp3.MediaType;

/**
 * A SOAP 1.1 call: the service URL, the operation (element) name and the request document that
 * writeBody writes; resultType is the XmlValueReader its reply is read into. A call that needs a
 * session gets the session id in sessionId from SessionManager before it is sent.
 */
public abstract class SoapCall {
    public static final MediaType MEDIA_TYPE = MediaType.get("text/xml; charset=utf-8");

    /**
     * The backend address that the calls name in their URLs.
     */
    public static final String BACKEND = "https://api.example/";

    /**
     * The static-map address that the fence thumbnails name (FenceListAdapter).
     */
    public static final String MAPS = "https://maps.example/";

    public final Class<?> resultType;
    /**
     * How many more times the call is resent when the connection reports a detached adapter.
     */
    public int retries = 2;
    public String sessionId;

    public SoapCall(Class<?> resultType) {
        this.resultType = resultType;
    }

    public abstract String getUrl();

    public abstract String getElementName();

    /**
     * Writes the whole SOAP document of the request.
     */
    public abstract void writeBody(StringBuilder output);

    /**
     * A buffered call gets a second attempt at writing its body.
     */
    public boolean isBuffered() {
        return false;
    }

    public boolean requiresSession() {
        return true;
    }

    /**
     * Whether SessionManager may renew the session and send the call again once.
     */
    public boolean canRetry() {
        return true;
    }

    /**
     * The element with the value escaped as text, after indent spaces; a null value gives an empty
     * element.
     */
    public static String xmlElement(String name, int indent, String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < indent; i++) {
            out.append(' ');
        }
        if (value == null) {
            return out.append('<').append(name).append(" />").toString();
        }
        return out.append('<').append(name).append('>').append(XmlTextReader.escapeXml(value)).append("</").append(name).append('>').toString();
    }

    /**
     * Writes the SOAP envelope around the operation element, which holds the given elements, one a
     * line.
     */
    protected final void writeEnvelope(StringBuilder output, String... elements) {
        StringBuilder body = new StringBuilder();
        for (String element : elements) {
            body.append("        ").append(element).append('\n');
        }
        output.append(String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n  <soap:Body>\n    <%1$s xmlns=\"http://soap.example/api\">\n%2$s    </%1$s>\n  </soap:Body>\n</soap:Envelope>", getElementName(), body));
    }

    /**
     * The URL a call is sent to: the system property geo.backend.url (a base address such as
     * http://127.0.0.1:8088/) takes the place of BACKEND at the start of the call's URL; without
     * the property the URL stays as the call names it.
     */
    public static String resolveUrl(String url) {
        String backend = System.getProperty("geo.backend.url");
        if (backend == null || !url.startsWith(BACKEND)) {
            return url;
        }
        return backend + url.substring(BACKEND.length());
    }

    /**
     * The address of a fence's static map: the same setting, geo.backend.url, takes the place of
     * MAPS at the start of the URL; without it the URL stays as it is.
     */
    public static String resolveMapUrl(String url) {
        String backend = System.getProperty("geo.backend.url");
        if (backend == null || !url.startsWith(MAPS)) {
            return url;
        }
        return backend + url.substring(MAPS.length());
    }
}
