package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a paged list's indicator in step with its pages (kind 2).
 */
class AdapterChangeObserver(val owner: PageIndicatorOwner, val kind: Int) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        owner.updatePageIndicator()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        owner.updatePageIndicator()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        owner.updatePageIndicator()
    }
}
