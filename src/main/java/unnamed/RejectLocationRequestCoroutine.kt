package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.net.cmd.timetracking.RejectLocationRequestCommand

class RejectLocationRequestCoroutine(
    val viewModel: MainFragmentViewModel,
    val request: TimeTrackingLocationRequest
) : suspend (TrackingOwner) -> Unit {

    override suspend fun invoke(owner: TrackingOwner) {
        // Any failure, including the response cast, is emitted as an ErrorHolder instead of
        // thrown. On success the request itself is emitted.
        val rejectResult: Any? = try {
            request.requestId

            var response = viewModel.commandExecutor.execute(RejectRequestCommand(request))
            val result = (response as RejectLocationRequestCommand.Result)
            // Fences are cleared and the period refreshed only after the command returned a
            // Result.
            viewModel.pendingFences?.clear()

            viewModel.periodProvider.refresh()

            ValueHolder(request)
        } catch (t1: Throwable) {
            ErrorHolder(t1)
        }

        owner.emit(rejectResult)
    }
}
