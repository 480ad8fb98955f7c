package unnamed;

/**
 * An interface that is used to transform one object to another.
 */
public interface Transformer {

    /** Apply some calculation to a passed value and return a result of it. */
	Object apply(Object value);
}
