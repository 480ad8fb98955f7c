/*
 * Callback with one method that takes a Response.
 */
package unnamed;

public interface ResultCallback {
   void onResult(Response response);
}
