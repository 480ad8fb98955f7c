package unnamed

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam

/**
 * A team's month totals changed; position is the list position of its page.
 */
class TeamUpdateEvent(val position: Int, val team: WMTimeTrackingTeam)
