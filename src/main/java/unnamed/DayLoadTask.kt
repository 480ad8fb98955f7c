package unnamed

import com.zalvolia.geo.ui.main.calculation.CalculationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Date

/**
 * Loads one day (month 1-12) of the calculation screen, its month grid and special days and its
 * sheet (date null: today's sheet), and shows it; a failed load only ends the loading state.
 */
suspend fun loadDay(fragment: CalculationFragment, year: Int, month: Int, day: Int, date: Date?) {
    val vm = fragment.viewModel
    flow { vm.loadCalculation(this, year, month, day, date) }
        .flowOn(Dispatchers.IO)
        .catch { fragment.showContent() }
        .collect(StateCollector(fragment))
}

/**
 * The day the arrows or the grid's selection lead to (CalculationFragment.loadCalendarDay), as a
 * GMT midnight.
 */
class LoadCalendarDayBlock(val fragment: CalculationFragment, val year: Int, val month: Int, val day: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"))
        calendar.clear()
        calendar.set(year, month - 1, day)
        loadDay(fragment, year, month, day, calendar.time)
    }
}
