/*
 * Base for nodes that watch a Job: a node is either the job's whole state or is linked into the
 * job's node list. dispose removes it from whichever of the two holds it, and it retries its
 * compare-and-set steps while other threads change the state. job is lateinit, so it must be
 * assigned before dispose, getParent or toString is called.
 */
package unnamed

abstract class AbstractJobNode: ListNode(), Incomplete, ListHolder, ContextElement {
    lateinit var job: Job

    final override fun isActive() = true

    // Detaches this node from its job: resets the job's state when this node is that state,
    // otherwise unlinks the node from the job's list.
    final override fun dispose() {
        val owner = job
        while (true) {
            val state = owner.currentState()
            if (state !is AbstractJobNode) {
                if (state is ListHolder && state.getList() != null) {
                    while (true) {
                        val next = nextLink()
                        // A RemovedNode successor means this node is already marked as removed, so
                        // there is nothing left to do.
                        if (next is RemovedNode) {
                            return
                        }
                        // A node linked to itself is not in any list.
                        if (next === this) {
                            return
                        }
                        val nextNode = next as ListNode
                        // A successor's RemovedNode marker is created once and cached on it, so
                        // every remover of this node reuses the same marker.
                        var removed = ListNode.removedRefUpdater.get(nextNode) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(nextNode)
                            ListNode.removedRefUpdater.lazySet(nextNode, removed)
                        }
                        do {
                            // Replacing next with the marker is what removes this node, and
                            // correctPrev then repairs the back links; the loop retries only while
                            // next is unchanged, and otherwise the outer loop reads it again.
                            if (ListNode.nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.correctPrev()
                                return
                            }
                        } while (ListNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // Some other single node is the state, so this node is not attached there.
            if (state !== this) {
                return
            }
            do {
                // Resets to EMPTY only while this node is still the state; if the state changes,
                // the outer loop looks at it again.
                if (Job.stateUpdater.compareAndSet(owner, state, JobStates.EMPTY)) {
                    return
                }
            } while (Job.stateUpdater.get(owner) === state)
        }
    }

    abstract fun onCancelled(cause: Throwable?)

    final override fun getList(): NodeList? = null

    open fun getParent(): BaseJob = job

    final override fun toString(): String = "${javaClass.simpleName}@${hexAddress(this)}[job@${hexAddress(job)}]"

}
