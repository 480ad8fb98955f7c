package unnamed

import com.zalvolia.geo.ui.main.calculation.CalculationFragment
import kotlinx.coroutines.flow.catch

class CalculationCollector(
    val fragment: CalculationFragment
) {

    /**
     * Collects the view model's state flow with StateCollector; a failed load only ends the
     * loading state.
     */
    suspend fun run() {
        val vm = fragment.viewModel
        vm.stateFlow.catch { fragment.showContent() }
            .collect(StateCollector(fragment))
    }
}
