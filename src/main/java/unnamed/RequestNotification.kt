package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import com.zalvolia.geo.App
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.MainActivity
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.data.model.timetracking.WMTimetrackingRequestKind

/**
 * The incoming event screen of a pushed location request from `from` (a name): a notification on
 * the location requests channel with a minute's countdown, through IncomingEventScreenService,
 * which then opens the main screen with the request. A tap opens it too; a request with a photo or
 * a video has a send action that goes straight to that answer (bundle, bundle2).
 */
fun buildRequestNotification(
    app: App, from: String?, request: TimeTrackingLocationRequest, bundle: Bundle, bundle2: Bundle, bitmap: Bitmap?
): NotificationConfig {
    val config = NotificationConfig()
    config.mainClass = MainActivity::class.java
    config.activityClass = MainActivity::class.java
    config.foregroundRunClass = MainActivity::class.java
    config.watchedComponent = MainActivity::class.java
    config.channelId = "com_wm_tracker_location_request53"
    config.usesChannel = true
    config.forceService = true
    config.largeBitmap = bitmap
    config.title = app.getString(R.string.geo_where_dialog_title)
    val team = request.teamInfo?.name ?: request.teamId
    when (request.kind) {
        WMTimetrackingRequestKind.LocationWithPhotoProof -> {
            config.smallIcon = R.drawable.ic_geo_request_photo
            config.text = app.getString(R.string.time_tracking_loc_request_with_photo, from, team)
            config.action1Class = MainActivity::class.java
            config.action1Title = app.getString(R.string.geo_where_action_send)
            config.action1Extras = bundle
        }
        WMTimetrackingRequestKind.LocationWithVideoProof -> {
            config.smallIcon = R.drawable.ic_geo_request_video
            config.text = app.getString(R.string.time_tracking_loc_request_with_video, from, team)
            config.action2Class = MainActivity::class.java
            config.action2Title = app.getString(R.string.geo_where_action_send)
            config.action2Extras = bundle2
        }
        else -> {
            config.smallIcon = R.drawable.ic_geo_request_position
            config.text = app.getString(R.string.time_tracking_loc_request_generic, from, team)
        }
    }
    config.timeoutMillis = 60_000
    config.tickIntervalMillis = 1_000
    config.vibrateDuration = 200
    config.scheduleOnStart = true
    config.preTickAction = config.foregroundRunClass
    return config
}
