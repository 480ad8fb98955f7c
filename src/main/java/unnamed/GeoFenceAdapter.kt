/*
 * Shows a list of geofences in a RecyclerView, one row type per item, and asks for the next page
 * when binding moves toward the end. Binding compares each position with the last one bound to
 * detect forward scrolling.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GeoFenceAdapter(
    context: Context,
    val items: ArrayList<GeoFenceListItem>,
    var allLoaded: Boolean,
    val itemListener: ItemClickListener,
    val loadMoreListener: LoadMoreListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class sets it back to false, so no further page is requested until the owner
     * does.
     */
    var loadTriggered = false

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Starting at the maximum means the first bind never counts as forward scrolling, so the
     * initial layout cannot request a page.
     */
    var lastBoundPosition = Int.MAX_VALUE

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Every item maps to type 2, which is the only type that onCreateViewHolder accepts.
        return when (item) {
            is GeoFenceListItem -> 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is GeoFenceViewHolder -> {
                val m = item.fence
                // When the name is null, the address is shown instead.
                holder.titleView.text = m.name ?: m.address
            }
        }

        // Fires once per page, only while scrolling forward within the last four items: with 20
        // items, positions 16 to 19 qualify. loadTriggered stays true until the next page arrives.
        if (!loadTriggered && !allLoaded && lastBoundPosition < position && items.size - position < 5) {
            loadTriggered = true
            loadMoreListener?.onLoadMore()
        }

        // Recorded after the check so that the next bind is compared with this one.
        lastBoundPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            2 -> return GeoFenceViewHolder(inflater, parent, itemListener)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

}
