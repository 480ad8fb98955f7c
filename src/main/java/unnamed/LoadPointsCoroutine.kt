package unnamed

import com.zalvolia.geo.ui.main.daypoints.DayPointsViewModel
import com.zalvolia.my.data.model.v3.DayPoints
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * Loads the stored points before date (newest first, at most PAGE_SIZE of them), groups them by
 * day and posts them to the model's dayPoints as one non-append page; an empty page when there are
 * none. Then the missing area names of those days are looked up.
 */
class LoadPointsCoroutine(val model: DayPointsViewModel, val date: Date) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list = model.repository.findRecentSince(date, PAGE_SIZE)
        @Suppress("UNCHECKED_CAST")
        val days = (if (list.isEmpty()) ArrayList<DayPoints>() else DayPointsViewModel.groupByDay(model, list)) as ArrayList<DayPoints>
        model.dayPoints.postValue(DayPointsUpdate(days, false))
        if (days.isNotEmpty()) DayPointsViewModel.resolveAreaNames(model, days)
    }

    companion object {
        const val PAGE_SIZE = 300L
    }
}
