package unnamed

import com.zalvolia.geo.ui.main.calculation.CalculationFragment

class CalculationCollector(
    val fragment: CalculationFragment
) {

    /**
     * Passes the view model's state flow through StateTransform and collects it with
     * StateCollector.
     */
    suspend fun run() {
        val vm = fragment.viewModel
        TransformedFlow(vm.stateFlow, StateTransform(fragment, null, 2))
            .collect(StateCollector(fragment, 2))
    }
}
