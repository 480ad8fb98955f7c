package unnamed;

/**
 * What the files service client works with, set by App.onCreate: the service's address
 * (launcher) and the session its calls use (handler; previousHandler is the one replaced, none at
 * start).
 */
public final class ErrorReporter {
    public static FileHostProvider launcher;
    public static SessionHandler handler;
    public static SessionHandler previousHandler;

    private ErrorReporter() {
    }
}
