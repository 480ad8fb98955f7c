/*
 * Builds a SOAP request for the CreatePreRequest operation at a fixed activation endpoint. getUrl
 * and getElementName return constants. writeBody collects device and app metadata into one string
 * of child elements, places it in a meta element beside the session id, and appends the whole
 * envelope to the caller's builder. The superclass receives the result class of the activation
 * create-request command.
 */
package unnamed;

import android.os.Build;

import com.zalvolia.my.net.cmd.activation.WMApp2AppActivationCreateRequestCommand;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CreatePreRequestCommand extends SoapCall {
    public final String deviceId;
    public final String sessionId;

    @Override
    public final String getUrl() {
        return "https://api.example/App2AppActivationApi.asmx";
    }

    @Override
    public final String getElementName() {
        return "CreatePreRequest";
    }

    @Override
    public final void writeBody(StringBuilder output) {
        // The LCID sent is always the constant 1033, whatever the device locale.
        String lcid = Integer.toString(1033);

        StringBuilder buf = new StringBuilder(512);

        // Each call returns one element string, and the pieces are joined in this order inside
        // meta.
        buf.append(xmlElement("vendor", 0, Build.MANUFACTURER));
        buf.append(xmlElement("model", 0, Build.MODEL));
        buf.append(xmlElement("device-id", 0, deviceId));
        buf.append(xmlElement("os-ver", 0, "" + Build.VERSION.SDK_INT));
        buf.append(xmlElement("app-ver", 0, "1.0.230"));
        buf.append(xmlElement("app-build", 0, String.valueOf(53)));
        buf.append(xmlElement("trace-id", 0, TraceIds.next()));
        // The pattern Z renders the current offset of the default time zone in RFC 822 form, for
        // example +0100 for one hour east of UTC.
        DateFormat dateFormat = new SimpleDateFormat("Z");
        buf.append(xmlElement("utc-offset", 0, dateFormat.format(new Date())));
        buf.append(xmlElement("LCID", 0, lcid));

        String bodyXml = buf.toString();

        // %1$s is used twice so the opening and closing operation tags always match. bodyXml is
        // inserted as markup that is already built, and Locale.US keeps the formatting independent
        // of the default locale.
        String content = String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n  <soap:Body>\n    <%1$s xmlns=\"http://soap.example/api\">\n        <sessionId>%2$s</sessionId>\n        <meta>%3$s</meta>\n    </%1$s>\n  </soap:Body>\n</soap:Envelope>", "CreatePreRequest", sessionId, bodyXml);
        output.append(content);
    }

    public CreatePreRequestCommand(String sessionId, String deviceId) {
        super(WMApp2AppActivationCreateRequestCommand.Result.class);
        this.sessionId = sessionId;
        this.deviceId = deviceId;
    }
}
