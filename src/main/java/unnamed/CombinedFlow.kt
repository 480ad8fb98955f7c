/*
 * Implements a Flow in one of two modes, chosen by the constructor. In one mode a suspend block
 * runs against a FlowScope that wraps the collector; in the other an array of flows is combined
 * through CombineBlock. kind records which constructor ran, and source holds either the block or
 * the array.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow : Flow<Any?> {
    val kind: Int
    val source: Any

    constructor(array: Array<Flow<Any?>>) {
        kind = 1
        source = array
    }

    constructor(block: suspend (FlowScope) -> Unit) {
        kind = 0
        source = block
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val scope = FlowScope(collector, coroutineContext)
                try {
                    (source as suspend (FlowScope) -> Unit)(scope)
                } finally {
                    // The finally clause releases the scope's intercepted continuation even when
                    // the block throws or is cancelled.
                    scope.releaseIntercepted()
                }
            }
            else -> {
                val flows = source as Array<Flow<Any?>>
                // The flows, the factory built with 16, the transform and the downstream collector
                // all go into one CombineBlock.
                val arrayFactory = FlowArrayFactory(flows, 16)
                val transform = CombineTransform(3, null)
                val block = CombineBlock(flows, arrayFactory, transform, collector, null)
                // runs the combining block in a child scope bound to the caller's continuation
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = FlowScopeCoroutine(continuation.context, continuation)
                    UndispatchedStart.startOrReturn(scope, scope, block)
                }
            }
        }
    }
}
