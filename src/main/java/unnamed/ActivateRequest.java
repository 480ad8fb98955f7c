package unnamed;

import com.zalvolia.my.net.cmd.auth.WMActivateCommand;

/**
 * Activate: exchanges the code that the activation page handed back through the pairing link for
 * the account's Wmid and a shared secret, the credentials the app then signs its sessions in with.
 * It carries the pairing session (psid) it activates.
 */
public final class ActivateRequest extends SoapCall {
    public final String code;

    public ActivateRequest(String psid, String code) {
        super(WMActivateCommand.WMActivateCommandResult.class);
        this.sessionId = psid;
        this.code = code;
    }

    @Override
    public String getUrl() {
        return "https://api.example/App2AppActivationApi.asmx";
    }

    @Override
    public String getElementName() {
        return "Activate";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("code", 0, code));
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
