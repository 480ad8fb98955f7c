package unnamed;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The stored teams of the account (the WMTimeTrackingTeam box).
 */
public final class TeamsProvider {
    public final Box<WMTimeTrackingTeam> box;
    /**
     * Held while the stored teams are read for a pushed request.
     */
    public final ReentrantLock lock = new ReentrantLock();

    public TeamsProvider(BoxStore boxStore) {
        this.box = boxStore.boxFor(WMTimeTrackingTeam.class);
    }

    public List<WMTimeTrackingTeam> getTeams() {
        return box.getAll();
    }
}
