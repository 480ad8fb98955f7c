package unnamed

import com.zalvolia.my.data.model.timetracking.WMDaySheetItem
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem
import com.zalvolia.my.data.model.timetracking.WMMonthSpecialDay

/**
 * What the calculation screen shows for one day: the month's grid and special days (month 1-12)
 * and the day's sheet.
 */
class DayBundle(
    val year: Int,
    val month: Int,
    val day: Int,
    val monthGrid: List<WMMonthGridItem>,
    val daySheet: List<WMDaySheetItem>,
    val specialDays: List<WMMonthSpecialDay>
)
