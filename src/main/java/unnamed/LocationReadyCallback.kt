package unnamed

import android.location.Location
import androidx.lifecycle.liveData
import com.zalvolia.geo.ui.main.main.MainFragment
import kotlinx.coroutines.Dispatchers

/**
 * The fix the main screen asked for before answering or checking in. Mode 101 (requests not
 * loaded lately) loads the active location requests again; the footer then shows the request
 * count, or the check-in hint.
 */
class LocationReadyCallback(val fragment: MainFragment, val refreshMode: Int) : CallbackHandler {

    override fun onLocationReady(location: Location?) {
        if (fragment.binding == null) return
        if (refreshMode == 101) {
            liveData(Dispatchers.IO, block = ActiveRequestsTask(fragment.viewModel))
                .observe(fragment.viewLifecycleOwner, MainFragmentObserver(fragment, 1))
        }
        fragment.updateBadge(fragment.viewModel.pendingFences.size)
        fragment.resetSendButton()
    }
}
