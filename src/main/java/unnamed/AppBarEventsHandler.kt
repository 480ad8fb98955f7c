/*
 * Maps each app bar tap to a step on the fragment's nav controller by the action's id; ids not
 * matched here do nothing. Recalc fills the Bundle that CalculationNavArgs.fromBundle reads back
 * under "team".
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.main.MainFragment

/**
 * The main screen's app bar (kind 2): Settings opens the settings screen, UnAuthorize logs out
 * and goes back to the start screen, Recalc opens the time sheet of the team shown.
 */
class AppBarEventsHandler(val fragment: MainFragment, val kind: Int) : Listener {

    override fun onHomeClicked() {
    }

    override fun onActionClicked(action: AppBarAction) {
        val navController = NavHostFragment.findNavController(fragment)
        when (action.id) {
            MainMenuAction.Settings -> navController.navigate(R.id.navigation_settings)
            MainMenuAction.UnAuthorize -> {
                val viewModel = fragment.viewModel
                ClassNames.logout(fragment.requireContext(), viewModel.settingsStore, viewModel.boxStore, viewModel.queryHelper)
                // Popping up to navigation_main inclusively removes the main screen from the back
                // stack, so Back from the start screen does not lead back to it.
                navController.navigate(R.id.navigation_start, null,
                    NavOptions.Builder().setPopUpTo(R.id.navigation_main, true).build())
            }
            MainMenuAction.Recalc -> {
                // Each lookup below ends the action silently when it fails: no binding, an adapter
                // other than FenceListAdapter, no visible row (position -1 makes getOrNull return
                // null), no cached teams, or no team with the row's teamId.
                val list = fragment.binding?.list ?: return
                val position = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val item = (list.adapter as? FenceListAdapter)?.items?.getOrNull(position) ?: return
                val team = fragment.viewModel.cachedTeams?.firstOrNull { it.id == item.teamId } ?: return
                val args = Bundle()
                args.putSerializable("team", team)
                navController.navigate(R.id.navigation_calculation, args)
            }
        }
    }
}
