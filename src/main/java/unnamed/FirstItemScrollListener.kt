/*
 * Reports, once scrolling settles, the adapter position of the first visible row to onFirstItem;
 * position 0 and NO_POSITION are skipped, so the callback fires only when scrolled away from the
 * top.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FirstItemScrollListener(view: RecyclerView, val onFirstItem: (Int) -> Unit) : RecyclerView.OnScrollListener(){
    val layoutManager: LinearLayoutManager = (view.layoutManager) as LinearLayoutManager

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val i = layoutManager.findFirstVisibleItemPosition()
            if(i == 0 || i == RecyclerView.NO_POSITION) return
            onFirstItem(i)
        }
    }
}
