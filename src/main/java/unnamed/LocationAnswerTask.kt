/*
 * Builds a one-event list from the fix and sends it through the view model's queryHelper. It then
 * emits exactly one result: OperationSuccess with the request, or OperationFailure with whatever
 * was thrown.
 */
package unnamed

import android.location.Location
import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.data.model.v3.WMGeoEvent2
import java.util.Date

/**
 * Answers a location-only request with the current fix: a PingLocation event point naming the
 * request (refId), sent at once (SendEventPointList). Without a fix the answer fails.
 */
class LocationAnswerTask(val viewModel: MainFragmentViewModel, val request: TimeTrackingLocationRequest, val location: Location?)
    : suspend (LiveDataScope<OperationResult>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<OperationResult>) {
        val result = try {
            // A missing fix throws here, so it ends in the same OperationFailure path as a failed
            // send.
            val fix = location ?: throw IllegalStateException("The current location is not known")
            val event = WMGeoEvent2()
            event.eventType = WMGeoEvent2.EVENT_PING_LOCATION
            event.refId = request.requestId
            event.lat = fix.latitude
            event.lon = fix.longitude
            event.precision = fix.accuracy
            // Location time is in epoch milliseconds, so Date takes it unchanged.
            event.locationDate = Date(fix.time)
            event.gpsProvider = fix.provider
            viewModel.queryHelper.execute(SendPointsRequest(listOf(event)))
            OperationSuccess(request)
        } catch (t: Throwable) {
            // Any throw in the block above, including one from execute, becomes a failure value
            // instead of ending the coroutine.
            OperationFailure(t)
        }
        scope.emit(result)
    }
}
