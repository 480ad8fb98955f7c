/*
 * Holds the fixed settings given to the constructor: an idle-connection limit, an executor, an
 * endpoint, a polling policy and a liveness flag. Alongside them are a listener list, a watchdog
 * and a mutable backoff delay that starts at one second.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool {
	public static final long ONE_SECOND_NANOS;

	public static final long FIVE_SECONDS_NANOS;

	public long backoffNanos;

	public final int maxIdleConnections;
	public final SequentialExecutor routeDatabase;
	public final EndpointAddress address;
	public final PollingPolicy pollingPolicy;
	public final boolean alive;
	public final ArrayList listeners;
	public final Watchdog watchdog;

	public ConnectionPool(int maxIdleConnections, SequentialExecutor routeDatabase, EndpointAddress address, boolean alive, PollingPolicy pollingPolicy) {
		// The backoff starts at one second, in nanoseconds, and is the only field that can change
		// after construction.
		backoffNanos = ONE_SECOND_NANOS;
        listeners = new ArrayList();
        // The watchdog gets this before the final fields below are assigned, so it must not read
        // them while it is being built.
        this.watchdog = new Watchdog(this);
        this.maxIdleConnections = maxIdleConnections;
        this.routeDatabase = routeDatabase;
        this.address = address;
        this.alive = alive;
        this.pollingPolicy = pollingPolicy;
    }

	static {
		// Computed once per class load: 1_000_000_000 and 5_000_000_000 nanoseconds.
		TimeUnit unit = TimeUnit.SECONDS;
        ONE_SECOND_NANOS = unit.toNanos(1L);
        FIVE_SECONDS_NANOS = unit.toNanos(5L);
	}
}
