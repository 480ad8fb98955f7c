/*
 * Holds two untyped mutable lists, pending and finished, both created empty.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingLists {
   public final ArrayList pending = new ArrayList();
   public final ArrayList finished = new ArrayList();
}
