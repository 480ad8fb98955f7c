package unnamed

import com.zalvolia.geo.ui.main.calculation.CalculationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import java.text.DateFormat
import java.util.Calendar

/**
 * The day tapped in the month grid (calendar at its GMT midnight): its sheet is loaded
 * (mDaySheetFlow) and shown under its date; the month stays as it is.
 */
class SelectDayTask(
    val fragment: CalculationFragment,
    val calendar: Calendar,
    val year: Int,
    val month: Int,
    val day: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mDaySheetFlow(year, month, day, calendar.time)
            .flowOn(Dispatchers.IO)
            .catch { fragment.showContent() }
            .collect { sheet ->
                val binding = fragment.binding ?: return@collect
                val shown = Calendar.getInstance()
                shown.clear()
                shown.set(year, month - 1, day)
                binding.dayInfo.text = DateFormat.getDateInstance(DateFormat.LONG).format(shown.time)
                binding.daySheetTable.setData(sheet.items)
                fragment.showContent()
            }
    }
}
