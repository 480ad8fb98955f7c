package unnamed

import android.content.Context
import android.os.PowerManager

/**
 * Create WakeLock instances.
 *
 * To ensure that registered WakeLocks are working properly use "adb shell dumpsys
 * power" and checkout "Wake Locks". Search for buckets with the tag starting with
 * "WorkManager: ".
 */
object WakeLockUtil {
    val TAG = LogTags.withPrefix("WakeLocks")

    /**
     * Creates and returns a WakeLock.
     *
     * Before new instances are returned they are registered in the [WakeLockRegistry].
     */
    fun createWakeLock(context: Context, tag: String): PowerManager.WakeLock {
        val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The dumpsys search described above depends on this prefix.
        val tag = "WorkManager: $tag"
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)

        // Every new lock is registered under WakeLockRegistry.lock, keyed by the lock and holding
        // the prefixed tag.
        synchronized(WakeLockRegistry.lock) {
            WakeLockRegistry.wakeLocks.put(wakeLock, tag)
        }
        return wakeLock
    }
}
