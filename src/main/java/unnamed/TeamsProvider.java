package unnamed;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

/**
 * The stored teams of the account (the WMTimeTrackingTeam box).
 */
public final class TeamsProvider {
    public final Box<WMTimeTrackingTeam> box;

    public TeamsProvider(BoxStore boxStore) {
        this.box = boxStore.boxFor(WMTimeTrackingTeam.class);
    }

    public List<WMTimeTrackingTeam> getTeams() {
        return box.getAll();
    }
}
