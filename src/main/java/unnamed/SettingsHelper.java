package unnamed;

/**
 * The screens' access to the app's settings.
 */
public final class SettingsHelper {
    public final ClientConfig config;

    public SettingsHelper(ClientConfig config) {
        this.config = config;
    }
}
