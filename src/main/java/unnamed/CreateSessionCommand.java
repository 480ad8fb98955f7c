/*
 * Builds the SOAP CreateSession call on the session endpoint, sending only the application id; the
 * reply is read into WMCreateSessionCommandResult, which carries the new session's id.
 */
package unnamed;

import com.zalvolia.my.net.cmd.auth.WMCreateSessionCommand;

/**
 * CreateSession: opens a new, not yet authenticated session for the application; the reply holds
 * its sessionId.
 */
public final class CreateSessionCommand extends SoapCall {
    public final String applicationId;

    public CreateSessionCommand(String applicationId) {
        super(WMCreateSessionCommand.WMCreateSessionCommandResult.class);
        this.applicationId = applicationId;
    }

    @Override
    public String getUrl() {
        return "https://api.example/SessionApi.asmx";
    }

    @Override
    public String getElementName() {
        return "CreateSession";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output, xmlElement("applicationId", 0, applicationId));
    }

    /**
     * No session is attached to the call, because this call is the one that opens a session.
     */
    @Override
    public boolean requiresSession() {
        return false;
    }

    /**
     * A failed CreateSession is reported to the caller and is not repeated.
     */
    @Override
    public boolean canRetry() {
        return false;
    }
}
