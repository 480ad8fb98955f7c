package unnamed

/**
 * A row of a team page's fence list (TeamFenceListAdapter); type is its view type.
 */
open class FenceItem(val id: Long, val type: Int)
