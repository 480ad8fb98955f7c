/*
 * Checked exception that carries the capture surface a failure concerns.
 */
package unnamed;

public final class RequestException extends Exception {
    public final CaptureSurface request;

    public RequestException(String str, CaptureSurface surface) {
        super(str);
        this.request = surface;
    }
}
