/*
 * Refreshes a team's monthly hour and minute totals, first from the local database and then from
 * the server. It posts a TeamUpdateEvent carrying the request code when the totals change. A
 * pending-refresh flag on the view model forces one local reload and skips the server step. Local
 * reloads are skipped while the team's database timestamp is under 10 seconds old, and server
 * queries are skipped while its update timestamp is under 60 seconds old. Any failure is only
 * logged.
 */
package unnamed

import android.util.Log

import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam
import com.zalvolia.my.net.cmd.timetracking.GetMonthGridForMemberCommand

import java.util.Calendar
import java.util.Collections

class MonthSumUpdater(
    private val viewModel: MainFragmentViewModel,
    private val team: WMTimeTrackingTeam,
    private val requestCode: Int
) {

    fun update() {
        try {
            // Reads and clears the flag, so each pending refresh forces a single call.
            val force = viewModel.pendingRefresh.also { pending ->
                if (pending) viewModel.pendingRefresh = false
            }
            val cal = viewModel.calendar
            var oldHr = team.hoursForPeriod
            var oldMin = team.minutesForPeriod
            val oldYear = team.year
            val stateLive = viewModel.stateLive

            // A year of 0 means the totals were never loaded.
            val needsRefresh = force || oldYear == 0
                || System.currentTimeMillis() - team.lastDbUpdatedTime > 10_000L

            // Try to refresh local DB totals
            if (needsRefresh) {
                viewModel.fillMonthTotals(Collections.singletonList(team))
                if (team.year != 0) {
                    if (oldHr != team.hoursForPeriod || oldMin != team.minutesForPeriod) {
                        stateLive.postValue(TeamUpdateEvent(requestCode, team))
                    }
                    if (force) return
                }
            }
            // A forced call never queries the server, even when the local fill left the year at 0.
            if (force) return

            // Server update
            oldHr = team.hoursForPeriod
            // The baseline now holds the local totals, so only server-side changes trigger the
            // event.
            oldMin = team.minutesForPeriod
            if (System.currentTimeMillis() - team.lastUpdatedTime < 60_000L) return

            val year = cal[Calendar.YEAR]
            // Calendar months start at 0, so January is sent as 1.
            val month = cal[Calendar.MONTH] + 1
            val result = viewModel.queryHelper.execute(MonthGridRequest(team.id, year, month)) as GetMonthGridForMemberCommand.Result
            MainFragmentViewModel.fillTeamTotals(
                team, year, month,
                viewModel.currentMonthName(),
                result.items
            )

            if (team.year != 0) {
                team.lastUpdatedTime = System.currentTimeMillis()
                // Also notify when the first loaded totals are all zero
                if (oldHr != team.hoursForPeriod || oldMin != team.minutesForPeriod
                    || (oldYear == 0 && oldHr == 0 && oldMin == 0)) {
                    stateLive.postValue(TeamUpdateEvent(requestCode, team))
                }
            }
        } catch (t: Throwable) {
            Log.e("MainFragment", "updateMonthSumIfNeed error", t)
        }
    }
}
