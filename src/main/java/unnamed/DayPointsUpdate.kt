package unnamed

import com.zalvolia.my.data.model.v3.DayPoints

/**
 * A page of days for the day-points screen: append puts the days before the shown ones (newer),
 * otherwise they follow them (older); an empty non-append page means there is nothing older.
 */
class DayPointsUpdate(val data: List<DayPoints>, val append: Boolean)
