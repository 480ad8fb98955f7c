package unnamed

import com.zalvolia.my.data.model.v3.WMGeoEvent2
import java.util.Date

/**
 * One day of the day-points list: its start and its points, newest first. dayId is the day's
 * start in milliseconds, the same for every page that holds that day.
 */
class DayPointsItem(val date: Date, val points: ArrayList<WMGeoEvent2>) {
    val dayId: Long = date.time
}
