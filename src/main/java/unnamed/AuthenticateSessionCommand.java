package unnamed;

import com.zalvolia.my.net.cmd.auth.WMAuthenticateSessionCommand;

/**
 * AuthenticateSession: signs a created session in with the account's login and password, for this
 * device. The reply carries only the result code.
 */
public final class AuthenticateSessionCommand extends SoapCall {
    public final String deviceId;
    public final String deviceName;
    public final String login;
    public final String password;

    public AuthenticateSessionCommand(String sessionId, String deviceId, String deviceName, String login, String password) {
        super(WMAuthenticateSessionCommand.WMAuthenticateSessionCommandResult.class);
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.login = login;
        this.password = password;
    }

    @Override
    public String getUrl() {
        return "https://api.example/SessionApi.asmx";
    }

    @Override
    public String getElementName() {
        return "AuthenticateSession";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("deviceId", 0, deviceId),
                xmlElement("deviceName", 0, deviceName),
                xmlElement("login", 0, login),
                xmlElement("password", 0, password));
    }

    /**
     * It carries the session it authenticates, so SessionManager must not put another one in.
     */
    @Override
    public boolean requiresSession() {
        return false;
    }

    @Override
    public boolean canRetry() {
        return false;
    }
}
