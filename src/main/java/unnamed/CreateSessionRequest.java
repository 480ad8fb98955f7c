package unnamed;

import com.zalvolia.my.net.cmd.auth.WMCreatePSessionCommand;

/**
 * CreatePSession: opens a pairing session for the application; the reply's sessionId (the psid)
 * names the activation that the pre-request, the activation page and Activate then refer to.
 */
public final class CreateSessionRequest extends SoapCall {
    public final String applicationId;

    public CreateSessionRequest(String applicationId) {
        super(WMCreatePSessionCommand.WMCreateSessionCommandResult.class);
        this.applicationId = applicationId;
    }

    @Override
    public String getUrl() {
        return "https://api.example/SessionApi.asmx";
    }

    @Override
    public String getElementName() {
        return "CreatePSession";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output, xmlElement("applicationId", 0, applicationId));
    }

    @Override
    public boolean requiresSession() {
        return false;
    }

    @Override
    public boolean canRetry() {
        return false;
    }
}
