/*
 * Holds one fence-status row: its layout is inflated and its status and time text views are looked
 * up once.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R

/**
 * The row is inflated unattached, because RecyclerView attaches it itself.
 */
class FenceStatusViewHolder(inflater: LayoutInflater, group: ViewGroup, val colors: ColorPalette)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_fence_status, group, false)) {
    val statusView: TextView = itemView.findViewById(R.id.status)
    val timeView: TextView = itemView.findViewById(R.id.time)
}
