/*
 * Inflates the fence title row layout for a list and keeps its title text view ready for binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R

class FenceHeaderViewHolder(inflater: LayoutInflater, group: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_fence_header, group, false)) {
    val titleText: TextView = itemView.findViewById(R.id.title)
}
