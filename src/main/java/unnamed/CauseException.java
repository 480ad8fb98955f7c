/*
 * Unchecked exception that keeps both a message and its underlying cause.
 */
package unnamed;

public final class CauseException extends RuntimeException {
    public CauseException(String message, Throwable cause) {
        super(message, cause);
    }
}
