package unnamed

import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.geofences.GeoFencesFragment
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence

/**
 * Applies a loaded result to the fragment's geofence list: mode 0 takes a page of fences (or
 * null), any other mode takes one newly created fence.
 */
class GeofencesUpdater(private val fragment: GeoFencesFragment,
    /**
     * 0 - list
     * other - geofence created
     */
    private val mode: Int
    ) : (Any?) -> Unit {
    override fun invoke(res: Any?) {
        fragment.apply {
            when (mode) {
                0 -> {
                    (res as List<WMTimeTrackingTeamFence>?).let { items ->
                        binding?.apply {
                            val recyclerVieW = list
                            val itemEmptyView = emptyMessage
                            // Null and empty pages are treated alike. Without an adapter the empty
                            // text is set; with one, existing rows stay and the list is all
                            // loaded.
                            if (items.isNullOrEmpty()) {
                                if (recyclerVieW.adapter == null) {
                                    itemEmptyView.setText(R.string.list_geofences_no_fences)
                                } else {
                                    (recyclerVieW.adapter as GeoFenceAdapter).allLoaded = true
                                }
                            } else {
                                val newItems = ArrayList(items.map { GeoFenceListItem(it) })
                                recyclerVieW.adapter.let {
                                    if (it == null) {
                                        // allLoaded is true when the page is shorter than
                                        // pageSize: with pageSize 30, a page of 15 gives true
                                        // and a page of 30 gives false.
                                        val adapter = GeoFenceAdapter(recyclerVieW.context,
                                            newItems,
                                            !(newItems.size >= viewModel.pageSize),
                                            fragment,
                                            fragment)
                                        // The empty text is set before the observer is attached,
                                        // so the empty check has the right message to show.
                                        itemEmptyView.setText(R.string.list_geofences_no_fences)
                                        val observer = EmptyStateObserver(fragment, 2)
                                        adapter.registerAdapterDataObserver(observer)
                                        recyclerVieW.adapter = adapter
                                        // Registering the observer and assigning the adapter fire
                                        // no change event, so the empty state is checked
                                        // explicitly once.
                                        observer.onChanged()
                                    } else {
                                        (it as GeoFenceAdapter).let { adapter ->
                                            val allLoaded = !(newItems.size >= viewModel.pageSize)
                                            // append the new page at the end of the list
                                            val position = adapter.items.size
                                            // Inserting at the old size appends, and the notify
                                            // range matches: 20 rows plus 20 new gives position
                                            // 20, rows 20 to 39.
                                            adapter.items.addAll(position, newItems)
                                            adapter.allLoaded = allLoaded
                                            adapter.loadTriggered = false
                                            adapter.notifyItemRangeInserted(position, newItems.size)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    (res as WMTimeTrackingTeamFence).let { fence ->
                        fragment.apply {
                            // The created fence is appended when a GeoFenceAdapter is already
                            // bound; otherwise it is the list's first page.
                            val newItems = listOf(GeoFenceListItem(fence))
                            (binding?.list?.adapter as? GeoFenceAdapter)?.also { adapter ->
                                val position = adapter.items.size
                                adapter.items.addAll(position, newItems)
                                adapter.allLoaded = false
                                adapter.loadTriggered = false
                                adapter.notifyItemRangeInserted(position, newItems.size)
                            } ?: GeofencesUpdater(fragment, 0)(listOf(fence))
                        }
                    }
                }
            }
        }
    }
}
