/*
 * Builds the RejectLocationRequest SOAP call for one location request. Its body holds the session
 * id, the request's id and a tag taken from the request's kind, and the reply is read into
 * RejectLocationRequestCommand.Result.
 */
package unnamed;

import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;
import com.zalvolia.my.net.cmd.timetracking.RejectLocationRequestCommand;

/**
 * RejectLocationRequest: refuses a location request sent to the account, with its kind's tag.
 */
public final class RejectRequestCommand extends SoapCall {
    public final TimeTrackingLocationRequest request;

    public RejectRequestCommand(TimeTrackingLocationRequest request) {
        super(RejectLocationRequestCommand.Result.class);
        this.request = request;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "RejectLocationRequest";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // The id goes out as a decimal string, so 42 becomes "42". The tag comes from the kind's
        // toApiAcceptOrRejectTagValue.
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("requestId", 0, Long.toString(request.getRequestId())),
                xmlElement("tag", 0, request.getKind().toApiAcceptOrRejectTagValue()));
    }
}
