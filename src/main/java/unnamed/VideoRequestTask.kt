package unnamed

import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest

/**
 * Answers a location request with a video. The app has no call that uploads the video, so the
 * answer fails.
 */
class VideoRequestTask(val viewModel: MainFragmentViewModel, val request: TimeTrackingLocationRequest)
    : suspend (LiveDataScope<OperationResult>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<OperationResult>) {
        scope.emit(OperationFailure(UnsupportedOperationException("No call sends a video answer")))
    }
}
