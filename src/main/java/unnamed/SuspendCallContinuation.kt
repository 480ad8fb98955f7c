package unnamed

/**
 * The result is untyped, so callers must cast it themselves.
 */
suspend fun SuspendOwner.callRequest(request: SuspendRequest): Any?
        = this.dispatch(request, 1)
