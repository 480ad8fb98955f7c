package unnamed

import com.zalvolia.my.data.model.timetracking.WMDaySheetItem
import java.util.Date

/**
 * One day's sheet: the day and its in/out times.
 */
class DaySheet(val date: Date, val items: List<WMDaySheetItem>)
