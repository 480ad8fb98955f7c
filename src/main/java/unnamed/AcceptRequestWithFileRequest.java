/*
 * Builds the SOAP call that accepts a received location request with an uploaded file: the
 * constructor binds the result class that reads the reply, getUrl and getElementName name the
 * endpoint and operation, and writeBody fills the envelope from the request, the file id and the
 * optional location.
 */
package unnamed;

import android.location.Location;

import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;
import com.zalvolia.my.net.cmd.timetracking.AcceptLocationRequestWithFileCommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * AcceptLocationRequestWithFile: answers a location request with a file uploaded to the files
 * service (its id) and the place, with the kind's tag; without a place its elements are empty.
 */
public final class AcceptRequestWithFileRequest extends SoapCall {
    public final TimeTrackingLocationRequest request;
    public final long fileId;
    public final Location location;

    public AcceptRequestWithFileRequest(TimeTrackingLocationRequest request, long fileId, Location location) {
        super(AcceptLocationRequestWithFileCommand.Result.class);
        this.request = request;
        this.fileId = fileId;
        this.location = location;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "AcceptLocationRequestWithFile";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // Copied to a local so each null check and each read in the envelope use the same
        // reference.
        Location at = location;
        // The time carries no zone offset and is formatted in the default time zone, since the
        // formatter is given only a Locale; Locale.US keeps the digits ASCII.
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("requestId", 0, Long.toString(request.getRequestId())),
                xmlElement("fileId", 0, Long.toString(fileId)),
                xmlElement("tag", 0, request.getKind().toApiAcceptOrRejectTagValue()),
                xmlElement("latitude", 0, at == null ? null : Double.toString(at.getLatitude())),
                xmlElement("longitude", 0, at == null ? null : Double.toString(at.getLongitude())),
                xmlElement("precision", 0, at == null ? null : Float.toString(at.getAccuracy())),
                xmlElement("time", 0, at == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(at.getTime()))));
    }
}
