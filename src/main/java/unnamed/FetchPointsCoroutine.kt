package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.GeoFenceItem
import kotlinx.coroutines.flow.FlowCollector

class FetchPointsCoroutine(val viewModel: MainFragmentViewModel) : suspend (FlowCollector<ArrayList<GeoFenceItem>?>) -> Unit {

    override suspend fun invoke(owner: FlowCollector<ArrayList<GeoFenceItem>?>) {
        val teamList = viewModel.loadTeams()

        // A null or empty team list emits null rather than an empty list.
        val teamsMap = if (teamList != null && teamList.isNotEmpty()) viewModel.buildFenceItems(teamList) else null

        owner.emit(teamsMap)
    }
}
