package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel

class FetchPointsCoroutine(val viewModel: MainFragmentViewModel) : suspend (TrackingOwner) -> Unit {

    override suspend fun invoke(owner: TrackingOwner) {
        val teamList = viewModel.loadTeams()

        // A null or empty team list emits null rather than an empty map.
        val teamsMap = if (teamList != null && teamList.isNotEmpty()) viewModel.mapTeams(teamList) else null

        owner.emit(teamsMap)
    }
}
