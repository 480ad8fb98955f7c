package unnamed

import androidx.lifecycle.Observer
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.main.MainFragment
import com.zalvolia.my.data.model.timetracking.GeoFenceItem

/**
 * Shows the list in the view mode just chosen (sortRule): its header, and a new list.
 */
class SortResultHandler(val fragment: MainFragment, val sortRule: Int) : Observer<ArrayList<GeoFenceItem>?> {

    override fun onChanged(value: ArrayList<GeoFenceItem>?) {
        val binding = fragment.binding ?: return
        binding.listHeader.setText(if (sortRule == 1) R.string.preference_show_mode_teams_title else R.string.title_control_areas)
        fragment.showFences(value, true)
    }
}
