/*
 * Forwards collection to the flow held by owner, which is read again on each collect call.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FlowForwarder(
    val owner: ForwardSource
) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        val flow = owner.flow
        flow.collect(collector)
    }
}
