package unnamed

import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.main.MainFragment
import com.zalvolia.my.components.appbar.AppBar
import com.zalvolia.my.data.model.timetracking.GeoFenceItem
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What the main screen does with its view model's data. Kind 0: the fences, listed (a new list
 * when the teams it was made with were replaced); 1: the active location requests; 2: the page
 * shown; 3: the teams, which make the time sheet action available; 5: stored geo events, after
 * which the fences' times are computed again; 6: a team's month totals; 7 and 8: a video or photo
 * answer sent; 8 also a location answer; 9: a refusal sent. After an answer or a refusal the
 * active requests are loaded again; when there are any, the first one's dialog is shown.
 */
class MainFragmentObserver(val fragment: MainFragment, val kind: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding ?: return
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                val adapter = binding.list.adapter as? FenceListAdapter
                fragment.showFences(value as ArrayList<GeoFenceItem>?, viewModel.sortMode == 1 && adapter?.teams !== viewModel.cachedTeams)
            }
            1 -> {
                if (value is OperationSuccess) {
                    val requests = viewModel.pendingFences
                    for (request in value.value as List<TimeTrackingLocationRequest>) {
                        if (requests.none { it.requestId == request.requestId }) {
                            requests.add(request)
                        }
                    }
                    fragment.updateBadge(requests.size)
                    if (requests.isNotEmpty()) {
                        fragment.loadRequestSender(requests[0], false)
                    }
                } else if (value is OperationFailure) {
                    Log.e("MainFragment", "active requests error", value.error)
                }
            }
            2 -> fragment.onItemSelected(value as Int, binding.list)
            3 -> {
                val appbar = binding.root.findViewById<AppBar>(R.id.wm_id_appbar) ?: return
                for (action in appbar.displayedActions) {
                    if ((action as AppBarAction).id == MainMenuAction.Recalc) {
                        action.visible = viewModel.sortMode == 1 && !(value as List<*>?).isNullOrEmpty()
                    }
                }
                appbar.updateActionVisibility()
            }
            5 -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.loadCoroutine(fragment.currentFenceSnapshot().position)
            }
            6 -> if (value is TeamUpdateEvent) {
                binding.list.adapter?.notifyItemChanged(value.position, value)
            }
            7, 8 -> {
                fragment.onRequestResult(value as OperationResult)
                if (value is OperationSuccess) reloadRequests()
            }
            9 -> {
                fragment.enableSendButton()
                fragment.updateBadge(viewModel.pendingFences.size)
                if (value is OperationFailure) {
                    Log.e("MainFragment", "rejectRequest error", value.error)
                    FrameworkUtils.showError(binding.root.context, value.error)
                } else {
                    reloadRequests()
                }
            }
        }
    }

    private fun reloadRequests() {
        liveData(Dispatchers.IO, block = ActiveRequestsTask(fragment.viewModel))
            .observe(fragment.viewLifecycleOwner, MainFragmentObserver(fragment, 1))
    }
}
