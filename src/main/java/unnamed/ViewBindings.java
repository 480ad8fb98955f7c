package unnamed;

/**
 * The files service client's name, sent with its calls: "Android Acme Client " and the app's
 * version, set by App.onCreate.
 */
public final class ViewBindings {
    public static String clientName;

    private ViewBindings() {
    }
}
