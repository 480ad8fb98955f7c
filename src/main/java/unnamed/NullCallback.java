/*
 * A Callback implementation with no members of its own.
 */
package unnamed;

public final class NullCallback implements Callback {
    public NullCallback() {
        super();
    }
}
