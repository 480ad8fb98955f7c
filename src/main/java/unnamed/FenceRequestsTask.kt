package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Run when a team's page is shown: brings the team's month totals up to date (MonthSumUpdater),
 * off the main thread, since that may ask the server.
 */
class FenceRequestsTask(val viewModel: MainFragmentViewModel, val team: WMTimeTrackingTeam, val position: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { MonthSumUpdater(viewModel, team, position).update() }
    }
}
