package unnamed

import java.util.Date

/**
 * One in-fence interval of today in a team page: start, end and duration (ms).
 */
class FenceLine(id: Long, val startDate: Date?, val endDate: Date?, val duration: Long) : FenceItem(id, 1)
