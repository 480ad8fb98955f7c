package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a list screen's empty message in step with its adapter: every change of the adapter's
 * data asks the screen to update its empty state. kind tells the screens apart (2: day points).
 */
class EmptyStateObserver(val listener: EmptyStateListener, val kind: Int = 0) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        listener.updateEmptyState()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        listener.updateEmptyState()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        listener.updateEmptyState()
    }
}
