/*
 * Coroutine context that carries a throwable alongside another context and delegates plus, get,
 * fold and minusKey to that context; none of these methods consults the cause.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FailedOutputWrapper implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;

    public FailedOutputWrapper(CoroutineContext executionContext, Throwable th) {
        this.cause = th;
        this.context = executionContext;
    }

    /**
     * Returns the delegate's result directly, so the combined context no longer carries the cause.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext executionContext) {
        return this.context.plus(executionContext);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return this.context.fold(obj, operation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }
}
