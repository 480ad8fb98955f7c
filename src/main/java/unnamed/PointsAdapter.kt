package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat

/**
 * The flat points list: one row (list_item_day_point, view type 2) per PointItem, newest first. A
 * tap goes to the item click listener; binding one of the last two rows while scrolling forward asks
 * the load-more listener for older points, once, until loadingMore is cleared. With fullItemView
 * off, a point without an area name shows its coordinates.
 */
class PointsAdapter(
        context: Context,
        items: List<PointItem>,
        var hasMore: Boolean,
        val itemClickListener: ItemClickListener,
        val loadMoreListener: LoadMoreListener?,
        val fullItemView: Boolean
) : RecyclerView.Adapter<PointsAdapter.PointsViewHolder>() {

    val items: ArrayList<Any> = ArrayList(items)
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val dateFormat = SimpleDateFormat("dd.MM.yy HH:mm:ss")
    var loadMorePosition = Int.MAX_VALUE
    var loadingMore = false

    inner class PointsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(com.zalvolia.geo.R.id.icon)
        val label: TextView = view.findViewById(com.zalvolia.geo.R.id.label)
        val type: TextView = view.findViewById(com.zalvolia.geo.R.id.type)
        val date: TextView = view.findViewById(com.zalvolia.geo.R.id.date)

        init {
            view.setOnClickListener(ClickHandler(3, itemClickListener, this))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsViewHolder =
            PointsViewHolder(inflater.inflate(com.zalvolia.geo.R.layout.list_item_day_point, parent, false))

    override fun onBindViewHolder(holder: PointsViewHolder, position: Int) {
        val event = (items[position] as PointItem).event
        var areaName = event.areaName
        if (!fullItemView && areaName.isNullOrEmpty()) {
            areaName = String.format("%.7f, %.7f", event.lat, event.lon)
        }
        holder.label.text = areaName
        holder.type.text = event.gpsProvider ?: "unknown"
        holder.date.text = dateFormat.format(event.locationDate)
        holder.icon.setImageResource(when (event.eventType) {
            261 -> com.zalvolia.geo.R.drawable.point_fence_in
            262 -> com.zalvolia.geo.R.drawable.point_fence_out
            else -> com.zalvolia.geo.R.drawable.point_send_by_timer
        })
        if (!loadingMore && hasMore && loadMorePosition < position && items.size - position < 3) {
            loadingMore = true
            loadMoreListener?.onLoadMore()
        }
        loadMorePosition = position
    }
}
