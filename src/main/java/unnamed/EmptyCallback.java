/*
 * Implements UpdateCallback while declaring no members of its own.
 */
package unnamed;

public final class EmptyCallback implements UpdateCallback {
}
