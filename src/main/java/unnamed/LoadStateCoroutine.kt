package unnamed

import com.zalvolia.geo.ui.main.main.MainFragment
import kotlinx.coroutines.withContext

suspend fun MainFragment.loadStateCoroutine() {
    val captured = captureListState()
    // Works on the captured state on E50.b. updateFences gets it only if binding still exists.
    withContext(E50.b, FenceStateBlock(this, captured, null))
    if(binding == null) return
    MainFragment.updateFences(this, captured)
}
