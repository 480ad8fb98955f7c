package unnamed

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the string setting "5Nd8uH4J" again, off the main thread, into the settings' memory.
 */
class PreferenceRestoreTask(val viewModel: MainFragmentViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val settings = viewModel.settingsStore
        settings.cachedSetting = settings.preferences.getString("5Nd8uH4J", "")
    }
}
