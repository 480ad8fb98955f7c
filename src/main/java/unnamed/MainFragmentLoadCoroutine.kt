package unnamed

import com.zalvolia.geo.ui.main.main.MainFragment
import kotlinx.coroutines.withContext

suspend fun MainFragment.loadCoroutine(idx: Int) {
    // Loads on E50.b. Nothing is applied if binding is gone or the state is null.
    val newFenceState = withContext(E50.b, FenceLoadBlock(this, idx, null)) as FenceState?
    if(binding == null) return
    if (newFenceState == null)
        return

    MainFragment.updateFences(this, newFenceState)
}
