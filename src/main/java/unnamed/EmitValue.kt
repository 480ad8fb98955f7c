/*
 * Emits one value and suspends until emit returns.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun emitValue(collector: FlowCollector<Any?>, value: Any?) {
    collector.emit(value)
}
