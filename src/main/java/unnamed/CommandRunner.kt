package unnamed

class CommandRunner(
    val source: SuspendOwner,
    val request: SuspendRequest
) {

    suspend fun run() {
        val result = source.runCommand(request, 0) as CommandResult
        // A failed outcome is rethrown as its error. Any other result is dropped.
        if (result is FailedOutcome) {
            throw result.error
        }
    }
}
