package unnamed

import androidx.lifecycle.Observer
import com.zalvolia.geo.ui.main.main.MainFragment
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest

/**
 * Shows the location request dialog once its sender's name is known (the WMID when none is).
 */
class SenderLoadedCallback(val fragment: MainFragment, val request: TimeTrackingLocationRequest, val from: String?) : Observer<String?> {

    override fun onChanged(value: String?) {
        fragment.showRequestDialog(request, value ?: from)
    }
}
