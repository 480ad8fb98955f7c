/*
 * Holds one static atomic counter, starting at zero, that all callers share.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator
{
    public static final AtomicInteger counter = new AtomicInteger(0);
}
