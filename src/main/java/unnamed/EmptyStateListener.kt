package unnamed

/**
 * A list screen that shows its empty message or its list, whichever fits the adapter's content.
 */
interface EmptyStateListener {
    fun updateEmptyState()
}
