package unnamed;

/**
 * String helpers of the model code.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * Joins the parts as string concatenation does, so a null part appears as "null".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * value, or defaultValue when value is null.
     */
    public static String orDefault(String defaultValue, String value) {
        return value != null ? value : defaultValue;
    }

    /** The light state (1 normal, 2 too dark, 3 too bright) as an index 0..2; -1 for another value. */
    public static int ordinalOf(int lightState) {
        return lightState >= 1 && lightState <= 3 ? lightState - 1 : -1;
    }
}
