package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The main list's refresh: the fences with today's time in each, and the teams with their month
 * totals from the stored month grid, posted to teamsLive and fencesLive (an empty list when there
 * are no fences). A reset loads the teams and fences from the server first; otherwise the stored
 * ones are used, loaded from the server only when teams are shown and none are stored.
 */
class RefreshCoroutine(val viewModel: MainFragmentViewModel, val reset: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loaded = if (reset) viewModel.loadTeams() else viewModel.fetchTeamsIfEmpty()
        val fenceList = loaded ?: viewModel.fenceRepo.getFences(0L, 100L)
        if (viewModel.cachedTeams == null) {
            viewModel.cachedTeams = viewModel.teamsProvider.getTeams()
        }
        val items = viewModel.buildFenceItems(fenceList)
        val teams = viewModel.cachedTeams
        viewModel.fillMonthTotals(teams)
        viewModel.teamsLive.postValue(teams)
        viewModel.fencesLive.postValue(items)
    }
}
