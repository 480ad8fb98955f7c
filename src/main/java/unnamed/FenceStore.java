package unnamed;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;

/**
 * The stored fences of the user's teams.
 */
public final class FenceStore {
    public final Box<WMTimeTrackingTeamFence> box;

    public FenceStore(BoxStore boxStore) {
        this.box = boxStore.boxFor(WMTimeTrackingTeamFence.class);
    }

    public ArrayList getFences() {
        return new ArrayList<>(box.getAll());
    }
}
