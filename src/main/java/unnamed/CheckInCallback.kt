package unnamed

import android.location.Location
import com.zalvolia.geo.ui.main.calculation.CalculationFragment

/**
 * The fix the calculation screen's check-in row asked for: the row is enabled again and the
 * loading state ends (the day is loaded again 30 s after the tap, CheckInReload).
 */
class CheckInCallback(val fragment: CalculationFragment) : CallbackHandler {

    override fun onLocationReady(location: Location?) {
        fragment.showContent()
    }
}
