/*
 * Manages a growable array of subscriber slots under the object's own lock. acquireSlot finds or
 * creates a slot that accepts this owner. releaseSlot frees a slot and then resumes the
 * continuations it returns. Subclasses supply slot and array creation and the state text used by
 * toString. The second constructor starts from a given store, count and index, and it alone makes
 * toString print that state.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class SharedFlowBase {
    val kind: Int
    var _slots: Any? = null
    var subscriptCount: Int = 0
    var nextIndex: Int = 0

    constructor() {
        kind = 0
    }

    constructor(store: SlotStore, count: Int, index: Int) {
        kind = 1
        _slots = store
        this.subscriptCount = count
        this.nextIndex = index
    }

    abstract fun createSlot(): SuspendSlotBase

    abstract fun createSlotArray(): Array<SuspendSlotBase?>

    fun acquireSlot(): SuspendSlotBase {
        return synchronized(this) {
            var current = _slots as Array<SuspendSlotBase?>?
            if (current == null) {
                current = createSlotArray()
                _slots = current
            } else if (subscriptCount >= current.size) {
                // all slots are taken, so the array is doubled
                current = current.copyOf(current.size * 2)
                _slots = current
            }
            val array: Array<SuspendSlotBase?> = current
            var index = nextIndex
            var candidate: SuspendSlotBase
            // The scan starts at nextIndex, fills empty entries with new slots and wraps to 0 at
            // the end. It stops at the first slot whose tryAllocate accepts this owner.
            do {
                var existing = array[index]
                if (existing == null) {
                    existing = createSlot()
                    array[index] = existing
                }
                candidate = existing
                index++
                if (index >= array.size) {
                    index = 0
                }
            } while (!candidate.tryAllocate(this))
            // nextIndex is left just past the slot that was taken, so the next search starts
            // there.
            nextIndex = index
            subscriptCount += 1
            candidate
        }
    }

    fun releaseSlot(slot: SuspendSlotBase) {
        val continuations: Array<Continuation<Unit>?> = synchronized(this) {
            subscriptCount -= 1
            if (subscriptCount == 0) {
                // Once no subscribers remain, the search starts again from index 0.
                nextIndex = 0
            }
            slot.releaseAndCollect(this)
        }
        // Resuming happens outside the lock, with Unit for each continuation, and null entries are
        // skipped.
        for (continuation in continuations) {
            if (continuation != null) {
                val value = Result.success(Unit)
                continuation.resumeWith(value)
            }
        }
    }

    override fun toString(): String {
        val kind: Int = kind
        val result: String = when (kind) {
            1 -> {
                val sb = StringBuilder(128)
                val receiver = appendState(sb) as StringBuilder
                receiver.toString()
            }
            else -> super.toString()
        }
        return result
    }

    abstract fun appendState(sb: StringBuilder): StringBuilder
}
