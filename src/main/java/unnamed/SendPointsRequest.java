/*
 * Builds the SendEventPointList SOAP call from a list of WMGeoEvent2 items. writeBody turns each
 * event into an EventPoint element inside one points element, in list order. It then passes that
 * block, together with the session id, to writeEnvelope.
 */
package unnamed;

import com.zalvolia.my.data.model.v3.WMGeoEvent2;
import com.zalvolia.my.net.cmd.geo.WMReportGeofencesCommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SendEventPointList: reports stored geo events (points, fence entries and exits) of this device,
 * and the answers to location requests (PingLocation, refId naming the request), one EventPoint
 * each; the reply is read into WMReportGeofencesCommand.Result.
 */
public final class SendPointsRequest extends SoapCall {
    /**
     * Raw list: each item must be a WMGeoEvent2, or writeBody throws ClassCastException.
     */
    public final List points;

    public SendPointsRequest(List points) {
        super(WMReportGeofencesCommand.Result.class);
        this.points = points;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "SendEventPointList";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // SimpleDateFormat uses the default time zone and this pattern writes no offset, so times
        // go out as device-local wall time. Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        StringBuilder list = new StringBuilder("<points>");
        // An empty list still yields an empty points element.
        for (Object item : points) {
            WMGeoEvent2 event = (WMGeoEvent2) item;
            // The fields are appended in a fixed order. RefId is written for every event, plain
            // points included.
            list.append("<EventPoint>")
                    .append(xmlElement("Type", 0, Integer.toString(event.eventType)))
                    .append(xmlElement("Time", 0, format.format(new Date(event.getLocationTime()))))
                    .append(xmlElement("Latitude", 0, Double.toString(event.lat)))
                    .append(xmlElement("Longitude", 0, Double.toString(event.lon)))
                    .append(xmlElement("Precision", 0, Float.toString(event.precision)))
                    .append(xmlElement("Provider", 0, event.gpsProvider))
                    .append(xmlElement("Description", 0, event.buildApiDescription()))
                    .append(xmlElement("Tag", 0, event.buildApiTag()))
                    .append(xmlElement("RefId", 0, Long.toString(event.refId)))
                    .append("</EventPoint>");
        }
        list.append("</points>");
        // The session id comes before the points block in the envelope.
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId), list.toString());
    }
}
