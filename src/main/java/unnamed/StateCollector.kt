package unnamed

import com.zalvolia.geo.ui.main.calculation.CalculationFragment
import kotlinx.coroutines.flow.FlowCollector
import java.text.DateFormat
import java.util.Calendar

/**
 * Shows a loaded day on the calculation screen: the month's name, its grid with the day selected
 * and its special days, the day's date and sheet; then the screen leaves its loading state.
 */
class StateCollector(val fragment: CalculationFragment) : FlowCollector<DayBundle> {

    override suspend fun emit(value: DayBundle) {
        val binding = fragment.binding ?: return
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(value.year, value.month - 1, value.day)
        binding.monthInfo.text = fragment.monthFormat.format(calendar.time) + " " + value.year
        binding.monthGridTable.setSelectedDay(value.day)
        binding.monthGridTable.buildGrid(value.year, value.month, value.monthGrid, value.specialDays)
        binding.dayInfo.text = DateFormat.getDateInstance(DateFormat.LONG).format(calendar.time)
        binding.daySheetTable.setData(value.daySheet)
        binding.listRefresher.isRefreshing = false
        fragment.showContent()
    }
}
