/*
 * A mutable int holder that code can pass around and update in place.
 */
package unnamed;

public final class Counter {
    public int value;
}
