/*
 * Forwards flow values in one of two modes chosen by kind. With 0 it passes each value to a
 * wrapped collector and records any failure in a shared holder. Otherwise it casts the value to an
 * event and dispatches it to a target.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class GuardedEmitter(
    private val kind: Int,
    private val source: Any,
    private val state: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (source as FlowCollector<Any?>).emit(value)
                } catch (t: Throwable) {
                    @Suppress("UNCHECKED_CAST")
                    (state as ValueHolder<Any?>).value = t
                    // The original throwable is rethrown after being recorded, so collection still
                    // fails as before.
                    throw t
                }
            }

            else -> {
                val event = value as SinkEvent
                val target = state as SinkTarget
                (source as SinkHolder).dispatch(target, event)
            }
        }
    }
}
