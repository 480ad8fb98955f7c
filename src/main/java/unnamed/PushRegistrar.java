package unnamed;

/**
 * Registers this device's push token with the backend; the token is kept in the settings.
 */
public final class PushRegistrar {
    public final ClientConfig settings;

    public PushRegistrar(ClientConfig settings) {
        this.settings = settings;
    }
}
