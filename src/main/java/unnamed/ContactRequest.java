/*
 * Builds the SOAP GetContact call for one WMID against the contacts endpoint, and reads its reply
 * into WMGetContactCommand.Result.
 */
package unnamed;

import com.zalvolia.my.net.cmd.contacts.WMGetContactCommand;

/**
 * GetContact: one contact (nick, email) by WMID.
 */
public final class ContactRequest extends SoapCall {
    public final String wmid;

    public ContactRequest(String wmid) {
        super(WMGetContactCommand.Result.class);
        this.wmid = wmid;
    }

    @Override
    public String getUrl() {
        return "https://api.example/ContactsApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetContact";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // The body sends the current session, held in the inherited sessionId, first and then the
        // requested WMID.
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId), xmlElement("wmid", 0, wmid));
    }
}
