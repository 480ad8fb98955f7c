/*
 * Carries state between calls of CoroutineRunner.execute. invokeSuspend stores the value it
 * resumes with, sets the sign bit of state while keeping its lower bits, and calls execute again
 * with this same object.
 */
package unnamed;

public final class CoroutineContinuation extends Continuation2 {
    public CallerFrame completion;
    public Object result;
    public int state;
    public Object context;
    public CoroutineRunner delegate;
    public final CoroutineRunner host;

    public CoroutineContinuation(CoroutineRunner host, Continuation2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return CoroutineRunner.execute(this.host, null, this);
    }
}
