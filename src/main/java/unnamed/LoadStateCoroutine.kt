package unnamed

import com.zalvolia.geo.ui.main.main.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainFragment.loadStateCoroutine() {
    val captured = currentFenceSnapshot()
    // Works on the captured state on Dispatchers.IO. updateFences gets it only if binding still exists.
    withContext(Dispatchers.IO) { viewModel.calculateFences(captured) }
    if(binding == null) return
    MainFragment.updateFences(this, captured)
}
