/*
 * Cancels the given continuation when the job it is attached to completes, using the cause that
 * continuation.cancellationCauseFor gives for that job. If the continuation is reusable and
 * currently claimed, the cause is stored in the dispatched continuation's reusable state and
 * nothing is cancelled. Otherwise the continuation is cancelled.
 */
package unnamed

class CancellationHandler(
    val continuation: CancellableContinuationImpl<*>
) : JobCompletionNode() {
    override fun invoke(cause: Throwable?) {
        val job = continuation.cancellationCauseFor(this.job)
        if (continuation.isReusable()) {
            // A reusable continuation is taken to wrap a DispatchedContinuation; any other
            // delegate makes this cast throw.
            val dispatched = (continuation.delegate as DispatchedContinuation<*>)
            // Hand the cause over to a claimed reusable continuation, otherwise invalidate it
            while (true) {
                val state = DispatchedContinuation.reusableStateUpdater.get(dispatched)
                when {
                    state == REUSABLE_CLAIMED -> {
                        // If the swap fails because another thread changed the state, the loop
                        // reads it again.
                        if (DispatchedContinuation.reusableStateUpdater.compareAndSet(dispatched, REUSABLE_CLAIMED, job)) return
                    }

                    // A cause is already stored, so it is kept and nothing is cancelled here.
                    state is Throwable -> {
                        return
                    }

                    else -> {
                        // Clears any other state so the continuation cannot be reused, then falls
                        // through to cancel.
                        if (DispatchedContinuation.reusableStateUpdater.compareAndSet(dispatched, state, null)) {
                            break
                        }
                    }
                }
            }
        }
        continuation.cancel(job)
        // A reusable continuation stays attached to its job.
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
