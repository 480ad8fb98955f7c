/*
 * Adds nothing to LinkedHashMap, so iteration follows key insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class InsertionOrderMap extends LinkedHashMap {
}
