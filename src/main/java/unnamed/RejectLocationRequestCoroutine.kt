package unnamed

import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.net.cmd.timetracking.RejectLocationRequestCommand

class RejectLocationRequestCoroutine(
    val viewModel: MainFragmentViewModel,
    val request: TimeTrackingLocationRequest
) : suspend (LiveDataScope<OperationResult>) -> Unit {

    override suspend fun invoke(owner: LiveDataScope<OperationResult>) {
        // Any failure, including the response cast, is emitted as an OperationFailure instead of
        // thrown. On success the request itself is emitted.
        val rejectResult: OperationResult = try {
            request.requestId

            var response = viewModel.queryHelper.execute(RejectRequestCommand(request))
            val result = (response as RejectLocationRequestCommand.Result)
            // The pending requests are cleared and the teams refreshed only after the command
            // returned a Result.
            viewModel.pendingFences?.clear()

            viewModel.refreshTeams(false)

            OperationSuccess(request)
        } catch (t1: Throwable) {
            OperationFailure(t1)
        }

        owner.emit(rejectResult)
    }
}
