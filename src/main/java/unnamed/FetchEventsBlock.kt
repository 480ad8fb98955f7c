package unnamed

import com.zalvolia.geo.ui.main.points.PointsViewModel
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * The points screen's first load: the page of points before date.
 */
class FetchEventsBlock(val model: PointsViewModel, val date: Date) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.loadPointsBefore(date)
    }
}
