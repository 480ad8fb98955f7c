package unnamed

/**
 * A list screen told which row was tapped: its adapter position and its view type.
 */
interface ItemClickListener {
    fun onItemClick(position: Int, viewType: Int)
}
