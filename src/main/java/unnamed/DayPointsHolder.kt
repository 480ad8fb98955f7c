package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.daypoints.DayPointsFragment
import java.text.SimpleDateFormat

/**
 * One day of the day-points list (list_item_day_points): the date header and a container of point
 * rows. A tap on a row opens that point (ClickHandler kind 4); the row's tag is its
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

    val clickListener = ClickHandler(4, fragment, this)
}
