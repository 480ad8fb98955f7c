package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam

/**
 * A team page of the main list: the owner's avatar, the team's name and month totals, today's
 * time in its fences, and the fences themselves (TeamFenceListAdapter).
 */
class TeamHeaderViewHolder(inflater: LayoutInflater, group: ViewGroup, val palette: ColorPalette)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_main_team, group, false)) {
    val ava: ImageView = itemView.findViewById(R.id.ava)
    val title: TextView = itemView.findViewById(R.id.title)
    val monthView: TextView = itemView.findViewById(R.id.month)
    val totalTime: TextView = itemView.findViewById(R.id.total_time)
    val fenceList: RecyclerView = itemView.findViewById(R.id.fence_list)
    val activeColor = palette.activeTimeColor
    val inactiveColor = palette.idleTimeColor

    /**
     * Shows the team's month totals; empty until they are loaded (year 0).
     */
    fun updateTeam(team: WMTimeTrackingTeam) {
        monthView.text = if (team.year == 0) "" else String.format("%s: %02d:%02d", team.monthName, team.hoursForPeriod, team.minutesForPeriod)
    }
}
