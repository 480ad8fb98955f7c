package unnamed

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the page a paged list shows whenever it changes: after a scroll comes to rest, and
 * after a layout (which RecyclerView reports as a scroll by 0).
 */
class SnapScrollListener(val recyclerView: RecyclerView, val observer: Observer<Any?>) : RecyclerView.OnScrollListener() {
    var position = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            report()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx == 0 && dy == 0) {
            report()
        }
    }

    fun report() {
        val current = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (current != RecyclerView.NO_POSITION && current != position) {
            position = current
            observer.onChanged(current)
        }
    }
}
