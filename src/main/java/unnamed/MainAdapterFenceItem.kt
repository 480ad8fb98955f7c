package unnamed

import android.graphics.drawable.Drawable
import com.zalvolia.my.data.model.timetracking.GeoFenceItem

/**
 * A fence page of the main list, with what its first bind measured for the fence's static map.
 */
class MainAdapterFenceItem(val fenceItem: GeoFenceItem) : AdapterItem() {
    var aspectRatio: Double? = null
    var lastDayCount = 0
    var density: Float? = null
    var measuredHeight: Int? = null
    var zoom: Int? = null
    var metersPerPixel: Double? = null
    var cachedMap: Drawable? = null

    override fun getId(): String? = fenceItem.teamFence.id

    override fun getTeamId(): String? = fenceItem.teamFence.teamId

    override fun getItemId(): Long = fenceItem.teamFence.pk

    override fun viewType() = 0

    override fun collectFences(fences: MutableList<GeoFenceItem>) {
        fences.add(fenceItem)
    }
}
