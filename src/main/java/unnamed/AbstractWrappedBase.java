/*
 * Abstract subclass of MapStoreBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractWrappedBase extends MapStoreBase {}
