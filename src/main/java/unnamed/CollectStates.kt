package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the current state unless it is still pending, then forwards
 * the runner's states to [collector].
 */
suspend fun collectStates(
        runner: CoroutineRunner,
        collector: FlowCollector<Any?>
) {
    // The value must be a RunnerState. This snapshot is posted unless pending, and it also seeds
    // the predicate.
    val state = runner._state.value as RunnerState
    if (state !is PendingState) {
        runner.events.post(StateEvent(state))
    }
    val predicate = StatePredicate(state, null)
    runner._state.collect(DropWhileCollector(BooleanFlag(), ForwardingCollector(collector, 1), predicate))
}
