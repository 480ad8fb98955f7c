package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R

/**
 * A row of the geofences list: the fence's name; a tap is handed to the list's listener with the
 * row's position and view type.
 */
class GeoFenceViewHolder(inflater: LayoutInflater, parent: ViewGroup, listener: ItemClickListener) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_geofence, parent, false)) {

    val titleView: TextView = itemView.findViewById(R.id.title)

    init {
        itemView.setOnClickListener(ClickHandler(0, listener, this))
    }
}
