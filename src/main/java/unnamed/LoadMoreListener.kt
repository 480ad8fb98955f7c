package unnamed

/**
 * A paged list's owner: asked for the next (older) page when the list is scrolled near its end.
 */
interface LoadMoreListener {
    fun onLoadMore()
}
