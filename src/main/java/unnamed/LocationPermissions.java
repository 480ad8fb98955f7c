/*
 * Static checks for background location access. The private constructor means no instance is ever
 * made.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The location permissions geofences need: from Android 10 the background one as well.
 */
public final class LocationPermissions {
    /**
     * API 29 is Android 10, where ACCESS_BACKGROUND_LOCATION was added, so below it this flag is
     * false.
     */
    public static final boolean requiresBackgroundCheck = Build.VERSION.SDK_INT >= 29;

    private LocationPermissions() {
    }

    public static boolean hasBackgroundAccess(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
