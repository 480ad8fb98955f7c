/*
 * A ValueSource holding one value, fixed when constructed; the value may be null.
 */
package unnamed;

public final class ValueHolder implements ValueSource {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
