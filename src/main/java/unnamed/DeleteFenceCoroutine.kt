/*
 * Deletes one stored fence under the store's write lock, then re-reads every stored fence and
 * re-registers them with the system on the main thread. Registration happens only when fine
 * location is granted.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zalvolia.geo.ui.main.geofences.GeofencesFragmentViewModel
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteFence(model: GeofencesFragmentViewModel, geofence: WMTimeTrackingTeamFence) {

    val store = model.fenceStore
    val pk = geofence.pk
    val lock = store.lock
    // Unlocking in finally releases the write lock even if remove throws.
    lock.writeLock().lock()
    try {
        store.box.remove(pk)
    }
    finally {
        lock.writeLock().unlock()
    }

    // The read happens after the lock is released.
    val fences = model.fenceStore.box.all
    withContext(Dispatchers.Main) {
        reloadFences(model, fences)
    }
}

/**
 * The system's geofences follow the stored fences: they are registered again (as the main screen
 * does, only once fine location is granted).
 */
fun reloadFences(model: GeofencesFragmentViewModel, fences: List<WMTimeTrackingTeamFence>) {
    val notifier = model.repository
    if (ContextCompat.checkSelfPermission(notifier.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        // When the permission is missing, updateFences is not called at all.
        notifier.updateFences(fences, true)
    }
}
