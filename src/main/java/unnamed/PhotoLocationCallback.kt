package unnamed

import android.location.Location
import androidx.lifecycle.liveData
import com.zalvolia.geo.ui.main.main.MainFragment
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import kotlinx.coroutines.Dispatchers
import java.io.File

/**
 * The fix for a photo answer whose picture had no location: the photo is then sent with it.
 */
class PhotoLocationCallback(val fragment: MainFragment, val request: TimeTrackingLocationRequest, val file: File) : CallbackHandler {

    override fun onLocationReady(location: Location?) {
        if (fragment.binding == null) return
        liveData(Dispatchers.IO, block = PhotoRequestTask(fragment.viewModel, request, location, file))
            .observe(fragment.viewLifecycleOwner, MainFragmentObserver(fragment, 8))
    }
}
