/*
 * Shared static state: a flag for API 27 or later, a Method slot that starts null, and a checked
 * flag that starts false.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Helper class for reflection
 */

public abstract class ReflectionHelper {
	public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= 27;
	public static Method cachedMethod = null;
	public static boolean checked = false;

}
