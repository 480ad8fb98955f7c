package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.daypoints.DayPointsFragment
import com.zalvolia.my.data.model.v3.WMGeoEventData
import org.parceler.Parcels
import java.text.SimpleDateFormat

/**
 * One day of the day-points list (list_item_day_points): the date header and a container of point
 * rows. A tap on a row opens that point (navigation_point with "EXTRA_POINT"); the row's tag is its
 * index in the day.
 */
class DayPointsHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        val headerDateFormat: SimpleDateFormat,
        val rowDateFormat: SimpleDateFormat,
        val useAddress: Boolean,
        val fragment: DayPointsFragment
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_day_points, parent, false)) {

    val headerView: TextView = itemView.findViewById(R.id.header)
    val container: LinearLayout = itemView.findViewById(R.id.container)
    val rows = ArrayList<DayPointRow>()

    val clickListener = View.OnClickListener { row ->
        val adapter = bindingAdapter as? DayPointsAdapter ?: return@OnClickListener
        val day = adapter.items.getOrNull(bindingAdapterPosition) ?: return@OnClickListener
        val event = day.points.getOrNull(row.tag as Int) ?: return@OnClickListener
        val args = Bundle()
        args.putParcelable("EXTRA_POINT", Parcels.wrap(WMGeoEventData(event)))
        NavHostFragment.findNavController(fragment).navigate(R.id.navigation_point, args)
    }
}
