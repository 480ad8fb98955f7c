package unnamed

import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.GeoFenceItem

/**
 * The list again after the view mode changed to sortRule (0 places, 1 teams): the stored fences
 * with today's time, and in team mode the teams they belong to.
 */
class ApplySortTask(val viewModel: MainFragmentViewModel, val sortRule: Int) : suspend (LiveDataScope<ArrayList<GeoFenceItem>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<ArrayList<GeoFenceItem>>) {
        val fenceList = viewModel.fetchTeamsIfEmpty() ?: viewModel.fenceRepo.getFences(0L, 100L)
        if (viewModel.cachedTeams == null) {
            viewModel.cachedTeams = viewModel.teamsProvider.getTeams()
        }
        val items = viewModel.buildFenceItems(fenceList)
        viewModel.fillMonthTotals(viewModel.cachedTeams)
        scope.emit(items)
    }
}
