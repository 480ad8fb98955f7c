package unnamed

import android.location.Location
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity

class LocationLabelUpdater(val activity: TakePhotoActivity, val location: Location) {

    suspend fun run() {
        try {
            // Any failure while resolving leaves the label unchanged; a null result sets the text
            // to null.
            val result = CoroutineLauncher.runInContext(
                DefaultScope.context,
                SavePhotoLocationCoroutine(activity, location)
            ) as String?

            try {
                // With no addressView, nothing is shown.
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
