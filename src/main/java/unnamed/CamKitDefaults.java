package unnamed;

/** The camera kit's default capture feedback (pref tpcm): the shutter sound. */
public final class CamKitDefaults {
    public static final NotificationMode notificationMode = NotificationMode.PlaySound;

    private CamKitDefaults() {
    }
}
