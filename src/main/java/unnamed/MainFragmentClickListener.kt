/*
 * One listener is made per clickable part of the main screen, and its kind picks the branch. On
 * each click it reads the fragment's current state: the scan interval, the sort mode or the
 * pending requests. So each dialog marks the choice in force at that moment. Kinds 0 and 2 fill an
 * OptionsDialogBuilder anchored on the root view and hand the picked AppBarAction to a
 * FragmentActions.
 */
package unnamed

import android.view.View
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.main.MainFragment

/**
 * The main screen's clicks. Kind 0: the interval row opens the scan period choice; 1: the footer
 * answers the first pending location request, or checks in where the device is; 2: the list
 * header opens the choice of what the list shows, places or teams.
 */
class MainFragmentClickListener(val fragment: MainFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The binding is null once the view is gone, and then the click is ignored.
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> {
                val dialog = OptionsDialogBuilder(binding.root)
                // The entry labels are read from resources on the first click only and kept on the
                // fragment for later clicks.
                var entries = fragment.scanPeriodEntries
                if (entries == null) {
                    entries = fragment.resources.getStringArray(R.array.scan_period_entries)
                    fragment.scanPeriodEntries = entries
                }
                val selected = fragment.settingsHelper.config.intervalMillis
                // Values and labels are paired by index, and a value without a label at its index
                // is skipped. For example, 4 values and 3 labels give 3 rows.
                fragment.scanPeriodValues.forEachIndexed { index, value ->
                    entries.getOrNull(index)?.let {
                        // Only the row whose value equals the current intervalMillis gets the
                        // check mark; icon 0 leaves the other rows bare. The row carries its value
                        // to the listener.
                        dialog.addItem(AppBarAction(if (value == selected) R.drawable.ic_check_blue_24dp else 0, it, value))
                    }
                }
                dialog.setOnItemSelectedListener(FragmentActions(fragment, dialog, 1))
                dialog.show(fragment.getString(R.string.preference_scan_title))
            }
            1 -> {
                val requests = fragment.viewModel.pendingFences
                // Each click answers only the first pending request; the rest wait for later
                // clicks.
                if (requests.isNotEmpty()) {
                    fragment.loadRequestSender(requests[0], false)
                } else {
                    fragment.loadRequests(fragment.getRefreshMode(), true, false)
                }
            }
            2 -> {
                val dialog = OptionsDialogBuilder(binding.root)
                val mode = fragment.viewModel.sortMode
                // The item ids 0 and 1 are the sortMode values, so the check mark lands on the
                // mode in force.
                dialog.addItem(AppBarAction(if (mode == 0) R.drawable.ic_check_blue_24dp else 0, fragment.getString(R.string.title_control_areas), 0))
                dialog.addItem(AppBarAction(if (mode == 1) R.drawable.ic_check_blue_24dp else 0, fragment.getString(R.string.preference_show_mode_teams_title), 1))
                dialog.setOnItemSelectedListener(FragmentActions(dialog, fragment))
                dialog.show(fragment.getString(R.string.preference_show_mode_title))
            }
        }
    }
}
