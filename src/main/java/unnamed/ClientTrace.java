package unnamed;

import java.util.UUID;

/**
 * The id of this run of the app, shown on the settings screen so that a report can name the run
 * it comes from: made once per process.
 */
public final class ClientTrace {
    private static String traceId;

    private ClientTrace() {
    }

    public static synchronized String getTraceId() {
        if (traceId == null) {
            traceId = UUID.randomUUID().toString();
        }
        return traceId;
    }
}
