package unnamed;

public abstract class FieldKeys {
    /**
     * Three short key names, passed to ValueCallback.of as given.
     */
    public static final ValueCallback KEY_NAMES = ValueCallback.of("nm", "hd", "it");
}
