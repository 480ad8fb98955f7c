package unnamed

import com.zalvolia.my.data.model.timetracking.GeoFenceItem
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam

/**
 * A team page of the main list: the team and its fences.
 */
class MainAdapterTeamItem(val team: WMTimeTrackingTeam, var fences: List<GeoFenceItem>) : AdapterItem() {

    override fun getId(): String? = team.id

    override fun getTeamId(): String? = team.id

    // Negative, so that a team page never shares its id with a fence page.
    override fun getItemId(): Long = -team.pk

    override fun viewType() = 1

    override fun collectFences(fences: MutableList<GeoFenceItem>) {
        fences.addAll(this.fences)
    }
}
