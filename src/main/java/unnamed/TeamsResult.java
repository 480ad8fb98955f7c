package unnamed;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import java.util.List;

/**
 * Teams loaded from the server, and the fences of all of them (items).
 */
public final class TeamsResult {
    public final List<WMTimeTrackingTeam> teams;
    public final List<WMTimeTrackingTeamFence> items;

    public TeamsResult(List<WMTimeTrackingTeam> teams, List<WMTimeTrackingTeamFence> items) {
        this.teams = teams;
        this.items = items;
    }
}
