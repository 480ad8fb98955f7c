/*
 * Completes the job future with the worker's foreground info; any exception from that call
 * propagates out of run.
 */
package unnamed

import androidx.work.CoroutineWorker

class WorkerRunCoroutine(
    private val completer: JobFuture,
    private val worker: CoroutineWorker
) {
    suspend fun run() {
        // CoroutineWorker's default getForegroundInfo() throws IllegalStateException("Not implemented")
        completer.underlying.set(worker.getForegroundInfo())
    }
}
