package unnamed

import com.zalvolia.geo.ui.main.geofences.GeofencesFragmentViewModel
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes the fence under the store's write lock, which is released even if remove throws. Then it
 * reloads all fences and hands them to reloadFences on the main thread.
 */
suspend fun deleteFence(model: GeofencesFragmentViewModel, geofence: WMTimeTrackingTeamFence) {

    val store = model.repository.fenceStore
    val pk = geofence.pk
    val lock = store.lock
    lock.writeLock().lock()
    try {
        store.box.remove(pk)
    }
    finally {
        lock.writeLock().unlock()
    }

    val fences = model.repository.fenceStore.loadAll()
    withContext(Dispatchers.Main) {
        reloadFences(model, fences)
    }
}
