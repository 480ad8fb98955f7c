package unnamed

import com.zalvolia.geo.ui.main.geofences.GeofencesFragmentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The geofences list's page load: pageSize stored fences from the model's offset, posted to
 * onRangeChanged.
 */
class LoadFencesCoroutine(val model: GeofencesFragmentViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.onRangeChanged.postValue(model.fenceStore.getFences(model.GoToMyLocation, model.pageSize))
    }
}
