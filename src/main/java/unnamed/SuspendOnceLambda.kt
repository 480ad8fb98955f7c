/*
 * Implements a one-argument suspend lambda with two states. invoke builds a fresh instance through
 * create and runs it from label 0, which moves to label 1. A resume at label 1 checks the result
 * for failure and returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

class SuspendOnceLambda(arity: Int, completion: Continuation<*>?) :
    SuspendLambdaBase(arity, completion), UnaryFunction {

    @JvmField
    var label: Int = 0

    override fun create(completion: Continuation<*>): Continuation<*> {
        return SuspendOnceLambda(1, completion)
    }

    override fun invoke(p1: Any?): Any? {
        val invoke = create(p1 as Continuation<*>) as SuspendOnceLambda
        invoke.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(p1: Any?): Any? {
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(p1)
                label = 1
                throw NullPointerException()
            }
            1 -> {
                ResultUtils.throwOnFailure(p1)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
