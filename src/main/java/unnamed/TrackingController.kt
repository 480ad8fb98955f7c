/*
 * Ties a session's jobs to the lifecycle. onStart launches a cancel block in the session's scope.
 * onStop cancels that block and launches a run block if none exists yet. Without a session, both
 * callbacks only call super.
 */
package unnamed

import kotlinx.coroutines.launch

class TrackingController : TrackingBase() {
    var session: TrackingSession? = null

    override fun onStop() {
        super.onStop()
        session?.let { sess ->
            sess.cancelJob?.cancel()
            sess.cancelJob = null
            if (sess.runJob == null) {
                sess.runJob = sess.scope.launch(block = RunBlock(sess, null))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        session?.let { sess ->
            if (sess.cancelJob != null) throw IllegalStateException("Cancel call cannot happen without a maybeRun")
            sess.cancelJob = sess.scope.launch((HG.a as Ex).H, block = CancelBlock(sess, null))
        }
    }

    suspend fun runSuspending() {
        // completes without suspending
    }
}
