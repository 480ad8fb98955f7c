/*
 * A Kotlin continuation with three extra hooks that take a result, two of which also take a
 * context element.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface CoroutineContinuation2 extends Continuation {
    CtxContinuation trySuspend(Object result, ContextElement staticContext);

    void handleResult(Object result, ContextElement staticContext);

    void complete(Object result);
}
