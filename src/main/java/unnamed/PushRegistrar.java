package unnamed;

/**
 * Registers this device's push token with the backend; the token is kept in the settings.
 */
public final class PushRegistrar {
    public final ClientConfig settings;
    public final SessionManager sessionManager;

    public PushRegistrar(ClientConfig settings, SessionManager sessionManager) {
        this.settings = settings;
        this.sessionManager = sessionManager;
    }

    /**
     * Sends the token for the signed-in session's device (RegisterPushToken); a refusal throws
     * CommandException.
     */
    public void register(String token) {
        sessionManager.execute(new RegisterPushTokenRequest(token));
    }
}
