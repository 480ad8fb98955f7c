package unnamed;

import java.util.UUID;

/**
 * Ids that let the backend's logs tie a request to this app's call.
 */
public final class TraceIds {
    private TraceIds() {
    }

    public static String next() {
        return UUID.randomUUID().toString();
    }
}
