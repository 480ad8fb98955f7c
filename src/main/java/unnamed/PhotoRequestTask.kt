package unnamed

import android.location.Location
import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import java.io.File

/**
 * Answers a location request with a photo and the place it was taken. The app has no call that
 * uploads the photo, so the answer fails.
 */
class PhotoRequestTask(val viewModel: MainFragmentViewModel, val request: TimeTrackingLocationRequest, val location: Location?, val file: File)
    : suspend (LiveDataScope<OperationResult>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<OperationResult>) {
        scope.emit(OperationFailure(UnsupportedOperationException("No call sends a photo answer")))
    }
}
