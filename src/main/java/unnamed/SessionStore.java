package unnamed;

/**
 * The backend session of this device: its id and the device name, cached in memory once read
 * from the preferences.
 */
public final class SessionStore {
    public final KeyValueStore preferences;
    public String sessionId;
    public String deviceName;

    public SessionStore(KeyValueStore preferences) {
        this.preferences = preferences;
    }
}
