/*
 * Handles flow values in one of two modes chosen by kind. With 0 it stores the value in a holder
 * and aborts the flow. Otherwise it unwraps a store state. Failed and closed states rethrow their
 * error, a value state is emitted downstream, and anything else throws.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ResultUnwrapCollector(
    private val source: Any,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (source as ValueHolder<Any?>).value = value
                // Throwing here ends collection right after the first value, and the exception
                // carries this collector.
                throw AbortFlowException(this)
            }

            else -> {
                // A null value falls through to the else branch, because no is-check matches null.
                val result = value as StoreState?
                when (result) {
                    is FailedState -> throw result.error
                    is ClosedState -> throw result.error
                    is ValueState -> {
                        @Suppress("UNCHECKED_CAST")
                        (source as FlowCollector<Any?>).emit(result.value)
                    }

                    is UnexpectedState -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )

                    else -> throw ParcelLoopException(0)
                }
            }
        }
    }
}
