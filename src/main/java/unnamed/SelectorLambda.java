/*
 * Comparator for the main list that orders teams or fence items by name, ignoring case.
 */
package unnamed;

import com.zalvolia.my.data.model.timetracking.GeoFenceItem;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;

import java.util.Comparator;

/**
 * The main list's orders, by name ignoring case: kind 4 and 5 order fences (GeoFenceItem), 7
 * orders teams.
 */
public final class SelectorLambda implements Comparator<Object> {
    public final int kind;

    public SelectorLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        String a;
        String b;
        // Only 7 means teams. Every other kind, not just 4 and 5, casts both items to
        // GeoFenceItem.
        if (kind == 7) {
            a = ((WMTimeTrackingTeam) first).getName();
            b = ((WMTimeTrackingTeam) second).getName();
        } else {
            a = ((GeoFenceItem) first).teamFence.getName();
            b = ((GeoFenceItem) second).teamFence.getName();
        }
        // A null name sorts like an empty string, so it comes first: null against "a" gives a
        // negative result.
        return String.CASE_INSENSITIVE_ORDER.compare(a != null ? a : "", b != null ? b : "");
    }
}
