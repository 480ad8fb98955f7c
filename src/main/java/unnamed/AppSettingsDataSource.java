package unnamed;

/**
 * The settings the app's views read, over the user's settings.
 */
public final class AppSettingsDataSource {
    public final ClientConfig settings;

    public AppSettingsDataSource(ClientConfig settings) {
        this.settings = settings;
    }

    /**
     * The scale the app's text views apply to their text size; no setting changes it, so it is 1.
     */
    public double getTextScale() {
        return 1.0d;
    }
}
