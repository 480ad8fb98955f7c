/*
 * Reads stored team fences from an ObjectBox box: a lookup by string id and a list of every stored
 * fence.
 */
package unnamed;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;

/**
 * The stored fences of the user's teams.
 */
public final class FenceStore {
    public final Box<WMTimeTrackingTeamFence> box;

    public FenceStore(BoxStore boxStore) {
        this.box = boxStore.boxFor(WMTimeTrackingTeamFence.class);
    }

    /**
     * The stored fence with that id, or null.
     */
    public WMTimeTrackingTeamFence findFence(String id) {
        // The match is case-sensitive, so ids that differ only in letter case do not match;
        // findFirst gives null when no fence matches.
        Query<WMTimeTrackingTeamFence> query = box.query().equal(WMTimeTrackingTeamFence_.id, id, QueryBuilder.StringOrder.CASE_SENSITIVE).build();
        try {
            return query.findFirst();
        } finally {
            // The query is closed whether findFirst returns or throws.
            query.close();
        }
    }

    public ArrayList getFences() {
        // Each call builds a new list, which is empty when nothing is stored.
        return new ArrayList<>(box.getAll());
    }
}
