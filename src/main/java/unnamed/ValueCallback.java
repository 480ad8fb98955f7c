/*
 * Single-method callback that receives one untyped value per call.
 */
package unnamed;

public interface ValueCallback {
   void accept(Object value);
}
