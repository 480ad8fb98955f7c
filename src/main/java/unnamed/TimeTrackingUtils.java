package unnamed;

import android.util.Log;

import com.zalvolia.my.data.model.timetracking.FenceCalc;
import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;
import com.zalvolia.my.net.cmd.timetracking.GetTeamFenceListCommand;
import com.zalvolia.my.net.cmd.timetracking.GetTeamListCommand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Time tracking helpers: days, in-fence intervals, and the teams and fences of the account.
 */
public final class TimeTrackingUtils {
    private TimeTrackingUtils() {
    }

    /**
     * 00:00:00.000 of date's day in the default time zone.
     */
    public static Date startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date today() {
        return startOfDay(new Date());
    }

    /**
     * One in-fence interval of the day from dayStart to dayEnd: from start to end (ms), lasting
     * duration. last is the interval's last track; the fence counts as current unless it is an exit.
     */
    public static FenceCalc createFenceCalc(String fenceId, Date dayStart, Date dayEnd, long duration, long start, long end, Track last) {
        FenceCalc calc = new FenceCalc(fenceId, dayStart, dayEnd, new Date(start), new Date(end), duration);
        calc.nowInFence = last != null && last.type != Track.TYPE_EXIT;
        return calc;
    }

    /**
     * Loads the account's teams (GetTeamList) and each team's fences (GetTeamFenceList), and
     * stores them in place of the stored ones. Null when a call fails; the store is then left as
     * it was.
     */
    public static TeamsResult loadTeams(SessionManager sessionManager, TeamsProvider teamsProvider, FenceRepository fenceRepository) {
        try {
            ArrayList<WMTimeTrackingTeam> teams = ((GetTeamListCommand.Result) sessionManager.execute(new TeamListRequest())).teams;
            ArrayList<WMTimeTrackingTeamFence> fences = new ArrayList<>();
            for (WMTimeTrackingTeam team : teams) {
                ArrayList<WMTimeTrackingTeamFence> teamFences =
                        ((GetTeamFenceListCommand.Result) sessionManager.execute(new TeamFenceListRequest(team.getId()))).fences;
                for (WMTimeTrackingTeamFence fence : teamFences) {
                    fence.setTeamId(team.getId());
                }
                team.setFences(teamFences);
                fences.addAll(teamFences);
            }
            teamsProvider.box.removeAll();
            teamsProvider.box.put(teams);
            fenceRepository.box.removeAll();
            fenceRepository.box.put(fences);
            return new TeamsResult(teams, fences);
        } catch (Throwable e) {
            Log.e("TimeTrackingUtils", "loadTeams error", e);
            return null;
        }
    }
}
