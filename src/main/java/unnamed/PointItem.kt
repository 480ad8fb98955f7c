package unnamed

import com.zalvolia.my.data.model.v3.WMGeoEvent2

/**
 * A point row of the points list (view type 2).
 */
class PointItem(val event: WMGeoEvent2)
