package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The views of one point row (list_item_day_point) inside a day.
 */
class DayPointRow(
        val itemView: View,
        val dateView: TextView,
        val labelView: TextView,
        val typeView: TextView,
        val iconView: ImageView,
        val diffView: TextView,
        val sendDateView: TextView
)
