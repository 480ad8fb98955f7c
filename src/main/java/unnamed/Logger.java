package unnamed;

public final class Logger {
    private Logger() {
    }

    /**
     * Whether two values are equal, two nulls included; used to compare the build's flavour.
     */
    public static boolean isSame(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
