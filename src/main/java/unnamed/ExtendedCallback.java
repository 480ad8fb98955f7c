/*
 * Declares a subtype of CallbackBase that adds no members.
 */
package unnamed;

public interface ExtendedCallback extends CallbackBase {
}
