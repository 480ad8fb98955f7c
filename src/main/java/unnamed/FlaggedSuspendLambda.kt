/*
 * Runs the wrapped suspend block, then sets the flag on its result before returning it.
 */
package unnamed

class FlaggedSuspendLambda(
    private val block: suspend (ResultHolder) -> ResultHolder
) {
    suspend fun invoke(value: ResultHolder): ResultHolder {
        val r = block(value)
        (r as FlaggedResultHolder).flag.set(true)
        return r
    }
}
