package unnamed

import com.zalvolia.geo.ui.main.main.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainFragment.loadCoroutine(idx: Int) {
    // Loads on Dispatchers.IO. Nothing is applied if binding is gone or the state is null.
    val newFenceState: FenceSnapshot? = withContext(Dispatchers.IO) { FenceSnapshot(idx, null).also { viewModel.calculateFences(it) } }
    if(binding == null) return
    if (newFenceState == null)
        return

    MainFragment.updateFences(this, newFenceState)
}
