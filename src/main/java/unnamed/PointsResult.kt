package unnamed

import com.zalvolia.my.data.model.v3.WMGeoEvent2

/**
 * A page of points for the points list, newest first: append puts them above the shown ones
 * (newer points), otherwise they follow them (older points).
 */
class PointsResult(val points: List<WMGeoEvent2>?, val append: Boolean)
