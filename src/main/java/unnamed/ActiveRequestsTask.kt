package unnamed

import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.net.cmd.timetracking.GetReceivedLocationRequestListCommand
import java.util.ArrayList

/**
 * The active location requests of the main screen: those sent to the account that are still open
 * (status 0), from the server (GetReceivedLocationRequestList), each with its team (the stored
 * one, else the account's teams loaded again); the time they were looked at is kept.
 */
class ActiveRequestsTask(val viewModel: MainFragmentViewModel) : suspend (LiveDataScope<OperationResult>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<OperationResult>) {
        viewModel.lastRequestsTime = System.currentTimeMillis()
        val result = try {
            val result = viewModel.queryHelper.execute(ReceivedLocationRequestsRequest()) as GetReceivedLocationRequestListCommand.Result
            val open = ArrayList(result.requests.filter { it.status == 0 })
            for (request in open) {
                request.teamInfo = viewModel.teamsProvider.teams.firstOrNull { it.id == request.teamId }
                    ?: TimeTrackingUtils.loadTeams(viewModel.queryHelper, viewModel.teamsProvider, viewModel.fenceRepo)?.teams?.firstOrNull { it.id == request.teamId }
            }
            OperationSuccess(open)
        } catch (t: Throwable) {
            OperationFailure(t)
        }
        scope.emit(result)
    }
}
