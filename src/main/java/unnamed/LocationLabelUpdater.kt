/*
 * Resolves a text label for a location on the IO dispatcher and shows it in the photo activity's
 * address view, silently dropping any failure in either step.
 */
package unnamed

import android.location.Location
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationLabelUpdater(val activity: TakePhotoActivity, val location: Location) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The cast to String? lets a null result through to the view.
            val result = withContext(Dispatchers.IO) {
                SavePhotoLocationCoroutine(activity, location).invokeSuspend(Unit)
            } as String?

            try {
                // Runs back on the caller's context after withContext returns; nothing happens
                // when addressView is null.
                activity.addressView?.apply  {
                    this.text = result
                }
            } catch (throwable: Throwable) {
                // failures while showing the label are ignored
            }
        } catch (throwable: Throwable) {
            // failures while resolving the label are ignored
        }
    }
}
