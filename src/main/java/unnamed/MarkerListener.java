/*
 * Subinterface of CallbackBase that adds no methods of its own.
 */
package unnamed;

public interface MarkerListener extends CallbackBase {
}
