/*
 * Builds the RegisterPushToken SOAP call that PushRegistrar.register sends. Its body holds the
 * session id and the token given at construction, and the reply is read into
 * WMRegisterPushTokenCommandResult.
 */
package unnamed;

import com.zalvolia.my.net.cmd.push.WMRegisterPushTokenCommand;

/**
 * RegisterPushToken: the push token that Firebase gave this device, for the session's device.
 */
public final class RegisterPushTokenRequest extends SoapCall {
    public final String token;

    public RegisterPushTokenRequest(String token) {
        super(WMRegisterPushTokenCommand.WMRegisterPushTokenCommandResult.class);
        this.token = token;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "RegisterPushToken";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // The session id is written before the token, in that element order.
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId), xmlElement("token", 0, token));
    }
}
