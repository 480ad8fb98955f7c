package unnamed

import kotlinx.coroutines.ensureActive

/**
 * Receives elements from the state's channel and hands each one to the state's block
 * until the pending counter drops to zero.
 */
suspend fun sendAll(state: SendAllState) {
    // Throws IllegalStateException when called with nothing pending.
    check(state.pending.get() > 0)

    while (true) {
        // This is checked before each receive, so a cancelled scope stops the loop.
        state.scope.coroutineContext.ensureActive()

        val selected = state.subscriber
        val value = state.channel.receive()
        selected(value)

        // Returns right after handling the element that brings the counter to zero.
        if (state.pending.decrementAndGet() == 0) return
    }
}
