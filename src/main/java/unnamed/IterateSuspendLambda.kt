/*
 * Implements a two-argument suspend lambda as a labeled state machine that walks sourceList while
 * keeping targetList as its working list. create copies the captured lists into a fresh instance
 * and stores the first argument in accumulator, and invoke then runs that instance from label 0.
 * Between steps, accumulator, iterator, pendingResult and label carry the loop state, so each
 * resume continues from the label that the previous step stored.
 */
package unnamed

import kotlin.coroutines.Continuation

class IterateSuspendLambda(
    @JvmField val sourceList: List<*>,
    @JvmField val targetList: ArrayList<*>,
    continuation: Continuation<*>?
) :
    SuspendLambdaBase(
        2,
        continuation
    ), BinaryFunction {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val create = IterateSuspendLambda(
            sourceList,
            targetList,
            completion
        )
        // The first invoke argument is parked here, and label 0 reads it back as the running value
        // before iteration starts.
        create.accumulator = value
        return create
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as IterateSuspendLambda).invokeSuspend(Unit)
    }

    @JvmField
    var pendingResult: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var accumulator: Any? = null

    @JvmField
    var iterator: Iterator<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val iterator: Iterator<*>?
        val source: MutableList<Any?>?
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(value)
                value = this.accumulator
                iterator = sourceList.iterator()
                source = targetList as MutableList<Any?>
            }
            1 -> {
                val saved = this.pendingResult
                iterator = this.iterator
                source = this.accumulator as MutableList<Any?>?
                ResultUtils.throwOnFailure(value)
                // A true resume result appends a new SuspendOnceLambda to the working list and
                // saves the state for label 2. A false result continues the loop with the value
                // saved under label 1.
                if (value as Boolean) {
                    source!!.add(SuspendOnceLambda(1, null))
                    this.accumulator = source
                    this.iterator = iterator
                    this.pendingResult = null
                    this.label = 2
                    throw NullPointerException()
                }
                value = saved
            }
            2 -> {
                iterator = this.iterator
                source = this.accumulator as MutableList<Any?>?
                ResultUtils.throwOnFailure(value)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (!iterator!!.hasNext()) {
            return value
        }
        if (iterator.next() != null) {
            throw ClassCastException()
        }
        this.accumulator = source
        this.iterator = iterator
        this.pendingResult = value
        this.label = 1
        throw NullPointerException()
    }
}
