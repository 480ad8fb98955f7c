/*
 * Describes one SOAP call: the base class gets the result type to parse, and this class supplies
 * the endpoint, the element name and a body that holds only the session id.
 */
package unnamed;

import com.zalvolia.my.net.cmd.account.WMGetFilesServiceTicketCommand;

/**
 * GetFilesServiceTicket: a ticket the files service accepts uploads with.
 */
public final class FilesServiceTicketRequest extends SoapCall {
    public FilesServiceTicketRequest() {
        super(WMGetFilesServiceTicketCommand.Result.class);
    }

    @Override
    public String getUrl() {
        return "https://api.example/SessionApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetFilesServiceTicket";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId));
    }
}
