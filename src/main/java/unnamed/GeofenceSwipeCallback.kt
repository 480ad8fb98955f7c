/*
 * Turns a left or right swipe on a geofence row into a delete. The row leaves the adapter's list
 * at once, then the fence is deleted on the IO dispatcher in the view model's scope. Drag
 * directions are 0 and onMove refuses every move.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.ui.main.geofences.GeoFencesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The geofences list's swipe: a row swiped either way leaves the list and its fence is deleted
 * (deleteFence).
 */
class GeofenceSwipeCallback(val fragment: GeoFencesFragment) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = viewHolder.bindingAdapter as GeoFenceAdapter
        val position = viewHolder.bindingAdapterPosition
        // The item is removed before notifying, so the adapter's item count already matches the
        // removal.
        val fence = adapter.items.removeAt(position).fence
        adapter.notifyItemRemoved(position)
        val model = fragment.viewModel
        model.viewModelScope.launch(Dispatchers.IO) { deleteFence(model, fence) }
    }
}
