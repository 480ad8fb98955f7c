package unnamed

import com.zalvolia.geo.ui.main.calculation.CalculationFragment
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

/**
 * The day tapped in the month grid (calendar at its GMT midnight): loads and shows it.
 */
class SelectDayTask(
    val fragment: CalculationFragment,
    val calendar: Calendar,
    val year: Int,
    val month: Int,
    val day: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadDay(fragment, year, month, day, calendar.time)
    }
}
