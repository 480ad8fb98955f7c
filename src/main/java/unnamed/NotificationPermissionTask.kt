/*
 * After a delay, asks for the notification permission on Android 13 and later if it is missing;
 * otherwise it tells the activity the permission is granted.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zalvolia.geo.ui.main.MainActivity
import kotlinx.coroutines.delay

class NotificationPermissionTask(private val activity: MainActivity) {
    /**
     * Cancelling the calling coroutine during the delay ends run before any check.
     */
    suspend fun run() {
        // Wait three seconds before checking the notification permission
        delay(3_000)

        // Below Android 13 the permission is not requested at runtime, so that path goes straight
        // to the granted callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The user's answer arrives through the activity's permission-result callback with
            // request code 40, not back here.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                40
            )
            return
        }

        activity.onNotificationPermissionGranted()
    }
}
