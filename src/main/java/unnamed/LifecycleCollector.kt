package unnamed

import androidx.lifecycle.Lifecycle
import com.zalvolia.geo.ui.main.calculation.CalculationFragment
import kotlinx.coroutines.coroutineScope

class LifecycleCollector(
    val fragment: CalculationFragment
) {

    suspend fun run() {
        val callback = CalculationCollector(fragment)
        val lifecycle = fragment.lifecycle
        // A destroyed lifecycle never restarts, so collection is skipped. Otherwise
        // LifecycleRepeater drives the callback in a child scope.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            coroutineScope(LifecycleRepeater(lifecycle, callback, null))
        }
    }
}
