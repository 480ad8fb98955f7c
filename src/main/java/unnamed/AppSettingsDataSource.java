package unnamed;

/**
 * The settings the app's views read, over the user's settings.
 */
public final class AppSettingsDataSource {
    public final ClientConfig settings;

    public AppSettingsDataSource(ClientConfig settings) {
        this.settings = settings;
    }
}
