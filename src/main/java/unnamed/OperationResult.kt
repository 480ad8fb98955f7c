package unnamed

/**
 * The outcome of a background operation: its value, or the error it failed with.
 */
sealed class OperationResult

class OperationSuccess(val value: Any?) : OperationResult()

class OperationFailure(val error: Throwable) : OperationResult()
