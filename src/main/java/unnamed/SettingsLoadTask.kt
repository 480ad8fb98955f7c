package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The first load of a paired account whose teams are not stored yet: its teams and fences are
 * loaded from the server.
 */
class SettingsLoadTask(val viewModel: MainFragmentViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshTeams(true)
    }
}
