package unnamed

import com.zalvolia.my.data.model.timetracking.FenceCalc

/**
 * The status and total row of one fence in a team page: today's time (ms) and its intervals.
 */
class FenceSum(id: Long, val duration: Long, val calcs: ArrayList<FenceCalc>?) : FenceItem(id, 2)
