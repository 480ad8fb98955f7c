package unnamed;

/**
 * Keeps a failure cause but passes every context operation unchanged to the wrapped context; none
 * of them reads the cause.
 */
public final class FailedOutputWrapper implements ExecutionContext {
    public final Throwable cause;
    public final ExecutionContext context;

    public FailedOutputWrapper(ExecutionContext executionContext, Throwable th) {
        this.cause = th;
        this.context = executionContext;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext executionContext) {
        return this.context.plus(executionContext);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public final Object fold(Object obj, CombineFunction operation) {
        return this.context.fold(obj, operation);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return this.context.minusKey(key);
    }
}
