package unnamed

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence

/**
 * The title row of one fence in a team page.
 */
class FenceHeaderItem(id: Long, val fence: WMTimeTrackingTeamFence) : FenceItem(id, 0)
