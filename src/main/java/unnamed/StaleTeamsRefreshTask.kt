package unnamed

import com.zalvolia.geo.ui.main.main.MainFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Computes the listed fences' times again when they were computed more than a few seconds ago.
 */
class StaleTeamsRefreshTask(val fragment: MainFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadStateCoroutine()
    }
}
