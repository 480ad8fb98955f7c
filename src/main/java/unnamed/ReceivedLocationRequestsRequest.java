/*
 * Builds the GetReceivedLocationRequestList SOAP call; the reply is read into the command's Result
 * class, which is passed to the SoapCall constructor.
 */
package unnamed;

import com.zalvolia.my.net.cmd.timetracking.GetReceivedLocationRequestListCommand;

/**
 * GetReceivedLocationRequestList: the location requests sent to the signed-in account.
 */
public final class ReceivedLocationRequestsRequest extends SoapCall {
    public ReceivedLocationRequestsRequest() {
        super(GetReceivedLocationRequestListCommand.Result.class);
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetReceivedLocationRequestList";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // The session id is the only element written, so there is no paging or filter argument.
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId));
    }
}
