/*
 * A task run with a ResultListener; it returns a result or throws a load or request error.
 */
package unnamed;

@FunctionalInterface
public interface ListenerTask {
    Object run(ResultListener listener) throws LoadException, RequestException;
}
