package unnamed

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence

/**
 * A row of the geofences list: one stored fence.
 */
class GeoFenceListItem(val fence: WMTimeTrackingTeamFence)
