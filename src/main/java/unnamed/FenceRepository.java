package unnamed;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The stored fences of the account's teams (the WMTimeTrackingTeamFence box).
 */
public final class FenceRepository {
    public final Box<WMTimeTrackingTeamFence> box;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public FenceRepository(BoxStore boxStore) {
        this.box = boxStore.boxFor(WMTimeTrackingTeamFence.class);
    }

    /**
     * At most limit fences from offset, in the order they were stored.
     */
    public List<WMTimeTrackingTeamFence> getFences(long offset, long limit) {
        Query<WMTimeTrackingTeamFence> query = box.query().build();
        try {
            return query.find(offset, limit);
        } finally {
            query.close();
        }
    }
}
