/*
 * Binds each day item to a holder that shows a header date and one row per event. A holder's rows
 * are inflated on demand and then reused; rows beyond the current event count are hidden, not
 * removed, so a holder's row count only grows. Each visible row shows an icon and a type label
 * chosen by event type, the location and sync times, an elapsed-time string and an area label.
 * Binding also drives paging through loadMoreListener, and waitForLoad stays true until something
 * outside this class clears it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.daypoints.DayPointsFragment
import com.zalvolia.my.data.model.v3.WMGeoEvent2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Adapter для списка с поинтами дня
 */
class DayPointsAdapter(
        context: Context,
        val items: ArrayList<DayPointsItem>,
        var reachedEnd: Boolean,
        val clickListener: DayPointsFragment,
        val loadMoreListener: DayPointsFragment?,
        val useAddress: Boolean
) : RecyclerView.Adapter<DayPointsHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * These formatters are shared by every holder this adapter creates.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yy")
    val timeFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * Starting at Int.MAX_VALUE makes the first bind fail the lastPosition < position test, so it
     * can never request more items.
     */
    var lastPosition = Int.MAX_VALUE
    var waitForLoad = false

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(i: Int): Long {
        val item = items[i]
        return item.dayId
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): DayPointsHolder {
        // The view type is ignored, so every holder gets the same formats, address flag and click
        // listener.
        return DayPointsHolder(inflater, viewGroup, dateFormat, timeFormat, useAddress, clickListener)
    }

    override fun onBindViewHolder(holder: DayPointsHolder, position: Int) {
        val item: DayPointsItem = items[position]
        val date: Date = item.date
        val events: List<WMGeoEvent2> = item.points

        holder.headerView.text = holder.headerDateFormat.format(date)

        val itemCount = events.size

        if (itemCount > holder.rows.size) {
            val container: ViewGroup = holder.container
            // New rows are inserted from the last child's index, so the existing last child stays
            // at the end: children [A,B,C] give z = 2, and two new rows end up as [A,B,r0,r1,C].
            var z = container.childCount - 1

            if (z < 0)
                z = 0

            val from = LayoutInflater.from(container.context)

            for (margin in 0 until itemCount - holder.rows.size) {
                val index = z + margin

                val inflate = from.inflate(R.layout.list_item_day_point, null as ViewGroup?)
                val type_view = inflate.findViewById(R.id.type) as TextView
                val label_view = inflate.findViewById(R.id.label) as TextView
                val date_view = inflate.findViewById(R.id.date) as TextView
                val send_date_view = inflate.findViewById(R.id.send_date) as TextView
                val icon_view = inflate.findViewById(R.id.icon) as ImageView
                val diff_view = inflate.findViewById(R.id.diff) as TextView
                // The tag is the container position z + margin, which is not necessarily the row's
                // index in holder.rows.
                inflate.tag = index
                inflate.setOnClickListener(holder.clickListener)
                holder.rows.add(DayPointRow(inflate, date_view, label_view, type_view, icon_view, diff_view, send_date_view))
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                container.addView(inflate, index, ViewGroup.LayoutParams(-1, -2))
            }

        }

        val rowCount = holder.rows.size
        val lastIndex = -1 + itemCount

        // With 5 rows and 3 events, lastIndex is 2, so rows 3 and 4 are set GONE. With no events,
        // lastIndex is -1 and every row is hidden.
        for (index in 0 until rowCount) {
            val eventRow =  holder.rows[index]
            if (index > lastIndex) {
                if (eventRow.itemView.visibility  != View.GONE) {
                    eventRow.itemView.visibility  = View.GONE
                }
            } else {
                val event = events[index]
                val eventType = event.eventType
                // Any event type not listed falls back to the timer drawable.
                var drawable = when (eventType) {
                    101, 102 -> R.drawable.point_app_focus
                    22 -> R.drawable.point_send_by_user
                    261 -> R.drawable.point_fence_in
                    262 -> R.drawable.point_fence_out
                    else -> R.drawable.point_send_by_timer
                }

                val icon = eventRow.iconView
                // The icon's tag caches the resource id, so a reused row only reloads the image
                // when the drawable changes.
                if (icon.tag != drawable) {
                    icon.tag = drawable
                    icon.setImageResource(drawable)
                }
                val eventTypeString = when (event.eventType) {
                    262 -> if (event.manualFence) "detected exit" else "exit"
                    261 -> "enter"
                    else -> event.gpsProvider ?: "unknown"
                }

                eventRow.typeView.text = eventTypeString
                eventRow.dateView.text = holder.rowDateFormat.format(event.locationDate)
                // The Date built from syncTime is cached on the event, so later binds reuse it. A
                // syncTime of zero or less shows the placeholder text.
                eventRow.sendDateView.text = if (event.syncTime > 0) holder.rowDateFormat.format(
                        event.syncDateTime ?: Date(event.syncTime).also { event.syncDateTime = it }
                ) else "    N\\A    "
                val diff = event.diff

                // For example, 3,725,000 ms is 1 h 2 min 5 s and gives "01:02:05", while 125,000
                // ms gives "02:05". A negative diff sets null, which leaves the view empty.
                eventRow.diffView.text = if (diff >= 0L) {
                    val toHours = TimeUnit.MILLISECONDS.toHours(diff)
                    val toMinutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
                    val toSeconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60
                    if (toHours > 0)
                        String.format("%02d:%02d:%02d", toHours, toMinutes, toSeconds)
                    else
                        String.format("%02d:%02d", toMinutes, toSeconds)
                } else {
                    null
                }
                var areaName = event.areaName

                // Coordinates replace a missing name only when useAddress is false; with it true,
                // the label stays null or empty. The default locale decides the decimal separator.
                if (!holder.useAddress && (areaName == null || areaName.isEmpty())) {
                    areaName = String.format("%.7f, %.7f", event.lat, event.lon)
                }

                eventRow.labelView.text = areaName
                val itemView = eventRow.itemView
                // A reused row may have been hidden by an earlier bind, so it is made visible
                // again.
                if (itemView.visibility != View.VISIBLE) {
                    itemView.visibility = View.VISIBLE
                }
            }
        }
        // With 20 items and a forward move to position 18, 20 − 18 = 2 < 3 and a load is
        // requested; position 17 leaves 3 and does not.
        if (!waitForLoad && !reachedEnd && lastPosition < position && items.size - position < 3) {
            waitForLoad = true
            loadMoreListener?.onLoadMore()
        }
        // This is updated on every bind, so scrolling back up never meets the forward-move
        // condition.
        lastPosition = position
    }

}
