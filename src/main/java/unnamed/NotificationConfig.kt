package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

/**
 * What the incoming event screen shows (IncomingEventScreenService's notification) and how it
 * runs: the activities it opens, up to two actions, the channel, the countdown and its timing.
 */
class NotificationConfig {
    /** Opened by a tap on the notification. */
    @JvmField var mainClass: Class<*>? = null
    /** Opened directly, instead of through the service, when the service is not needed. */
    @JvmField var activityClass: Class<*>? = null
    /** Opened by the service once it runs, unless watchedComponent is already showing. */
    @JvmField var foregroundRunClass: Class<*>? = null
    @JvmField var watchedComponent: Class<*>? = null

    @JvmField var action1Uri: Uri? = null
    @JvmField var action1Class: Class<*>? = null
    @JvmField var action1Title: String? = null
    @JvmField var action1Icon: Int = 0
    @JvmField var action1Extras: Bundle? = null
    @JvmField var action2Uri: Uri? = null
    @JvmField var action2Class: Class<*>? = null
    @JvmField var action2Title: String? = null
    @JvmField var action2Icon: Int = 0
    @JvmField var action2Extras: Bundle? = null
    @JvmField var blankActionTitle: String? = null

    @JvmField var channelId: String = "miscellaneous"
    /** The channel while the countdown runs, when set. */
    @JvmField var fallbackChannelId: String? = null
    /** Nothing is shown when channelId is muted or of low importance. */
    @JvmField var usesChannel: Boolean = false
    /** Always through the service, never the activity alone. */
    @JvmField var forceService: Boolean = false

    @JvmField var smallIcon: Int = 0
    @JvmField var colorRes: Int? = null
    @JvmField var ticker: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var largeIconRes: Int = 0
    @JvmField var largeBitmap: Bitmap? = null
    @JvmField var title: String? = null
    @JvmField var text: String? = null

    @JvmField var timeoutMillis: Long = 0
    @JvmField var tickIntervalMillis: Long = 1000
    /** Set when foregroundRunClass is to be opened once the countdown is scheduled. */
    @JvmField var preTickAction: Any? = null
    @JvmField var vibrateDuration: Int = 0
    @JvmField var stopOnTimeout: Boolean = false
    @JvmField var scheduleOnStart: Boolean = false
}
