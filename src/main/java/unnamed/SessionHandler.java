package unnamed;

/**
 * Gives the files service the app's backend session: the session manager its calls go through.
 */
public final class SessionHandler {
    public final SessionManager sessionManager;

    public SessionHandler(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }
}
