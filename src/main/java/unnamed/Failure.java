/*
 * Wraps a Throwable as a result; it prints as FAILURE followed by the throwable's message in
 * parentheses.
 */
package unnamed;

public final class Failure extends DrawableHelper {
    public final Throwable throwable;

    public Failure(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + throwable.getMessage() + ")";
    }
}
