/*
 * Handles one subscription state for its owner. A read either waits for a value or returns,
 * depending on the value holder's current state, and a write is handed to owner.write.
 */
package unnamed

class StateSubscriber(
    private val owner: CoroutineRunner
) {
    suspend fun run(state: SubscriptionState) {
        if (state is ReadRequest) {
            when (val valueState = owner.valueHolder.current()) {
                is Pending -> {
                }
                is Ready -> {
                    // This is an identity check: the read waits only when the current Ready is the
                    // same object the request expected, and any other Ready returns at once.
                    if (valueState === state.expected) {
                        owner.awaitValue()
                    }
                }
                Empty -> {
                    //wait for value
                    owner.awaitValue()
                }
                is Final -> {
                    // A read against a Final value is an error and is never allowed to wait.
                    throw IllegalStateException("Can't read in final state.")
                }
            }
        } else if(state is WriteRequest) {
            owner.write(state)
        }
    }
}
