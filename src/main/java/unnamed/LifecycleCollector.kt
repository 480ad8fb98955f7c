package unnamed

import androidx.lifecycle.Lifecycle
import com.zalvolia.geo.ui.main.calculation.CalculationFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(
    val fragment: CalculationFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val callback = CalculationCollector(fragment)
        val lifecycle = fragment.lifecycle
        // A destroyed lifecycle never restarts, so collection is skipped. Otherwise
        // the callback runs each time the lifecycle is started.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { callback.run() }
        }
    }
}
