/*
 * Decides once, at class load, whether code runs on a device runtime: isAndroid is true only when
 * libcore.io.Memory loads and the Robolectric class does not.
 */
package unnamed;

public abstract class TestEnvironment {
    public static final Class memoryClass;
    public static final boolean robolectricPresent;

    static {
        Class clazz;
        try {
            clazz = Class.forName("libcore.io.Memory");
        } catch (Throwable ignore) {
            clazz = null;
        }
        memoryClass = clazz;
        try {
            clazz = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable ignore) {
            clazz = null;
        }
        robolectricPresent = clazz != null;
    }

    public static boolean isAndroid() {
        return memoryClass != null && !robolectricPresent;
    }
}
