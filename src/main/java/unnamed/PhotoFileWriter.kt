package unnamed

import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Returns the written photo file to the caller of the photo screen (on the main thread). */
class PhotoFileWriter(val activity: TakePhotoActivity, val file: File) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finishWithPhoto(file)
    }
}
