package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam
import kotlinx.coroutines.CoroutineScope

/**
 * Run when a team's page is shown: brings the team's month totals up to date (MonthSumUpdater).
 */
class FenceRequestsTask(val viewModel: MainFragmentViewModel, val team: WMTimeTrackingTeam, val position: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MonthSumUpdater(viewModel, team, position).update()
    }
}
