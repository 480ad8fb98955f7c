/*
 * Receives the fix that was asked for. While the fragment's view exists, it runs
 * LocationAnswerTask on the IO dispatcher, and MainFragmentObserver mode 8 gets its result for the
 * view's lifetime.
 */
package unnamed

import android.location.Location
import androidx.lifecycle.liveData
import com.zalvolia.geo.ui.main.main.MainFragment
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import kotlinx.coroutines.Dispatchers

/**
 * The fix for a location-only answer: the request is then answered with it.
 */
class LocationAnswerCallback(val fragment: MainFragment, val request: TimeTrackingLocationRequest) : CallbackHandler {

    override fun onLocationReady(location: Location?) {
        // A null binding means the view is gone, so the fix is dropped.
        if (fragment.binding == null) return
        liveData(Dispatchers.IO, block = LocationAnswerTask(fragment.viewModel, request, location))
            .observe(fragment.viewLifecycleOwner, MainFragmentObserver(fragment, 8))
    }
}
