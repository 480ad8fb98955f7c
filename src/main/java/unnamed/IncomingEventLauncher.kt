package unnamed

import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.core.content.ContextCompat
import com.zalvolia.geo.App
import com.zalvolia.my.svc.IncomingEventScreenService
import java.lang.reflect.Method

/**
 * Shows an incoming event: its activity directly, or IncomingEventScreenService with its
 * notification (moved out of the shrinker-merged ServiceLauncher).
 */
object IncomingEventLauncher {
        @JvmStatic
        fun stopScreenService(context: Context) {
            IncomingEventScreenService.defaultConfig
            context.stopService(
                Intent(
                    context,
                    IncomingEventScreenService::class.java
                )
            )
            (context.applicationContext as App).notificationManager.channelNotifier.cancel(
                null,
                997
            )
        }

        @JvmStatic
        fun startIncomingEvent(
            context: Context, notificationConfig: NotificationConfig, bundle: Bundle?) {
            IncomingEventScreenService.defaultConfig
            // Nothing is shown when the event's notification channel is muted or low
            if (notificationConfig.usesChannel) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (context.applicationContext as App).notificationManager.channelNotifier.run {
                        val channel: NotificationChannel? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getNotificationChannel(notificationConfig.channelId)
                        } else {
                            null
                        }
                        // A missing channel gives a null importance, which passes this check, so
                        // the screen is still shown.
                        val imp = channel?.importance
                        if (imp == NotificationManager.IMPORTANCE_NONE || imp == NotificationManager.IMPORTANCE_LOW) {
                            return
                        }
                    }
                }
            }

            // Set before launching because launchActivity reads the config and extras from these
            // fields rather than from its arguments.
            IncomingEventScreenService.defaultConfig = notificationConfig
            IncomingEventScreenService.defaultExtras = bundle ?: Bundle()

            // Open the activity directly unless the service is forced or the app op check denies it
            if (!IncomingEventScreenService.defaultConfig.forceService) {
                var denied = false
                // The op check runs only when this flag is true. A null value throws here.
                if ((context.applicationContext as App).primaryExecutor.value!!) {
                    val appContext = context.applicationContext
                    try {
                        val appOpsManager = appContext.applicationContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                        val getNetworkState = AppOpsManager::class.java.getMethod("checkOpNoThrow", *arrayOf<Class<*>>(Int::class.java, Int::class.java, String::class.java))

                        // Only MODE_ALLOWED passes. Any other mode sets denied, which sends the
                        // event down the service path below.
                        val res = getNetworkState.invoke(appOpsManager, 10020, Process.myUid(), appContext.applicationContext.packageName) as Int
                        if (res != AppOpsManager.MODE_ALLOWED) denied = true
                    } catch (ex: Throwable) {
                        // Reached when looking up or calling checkOpNoThrow throws. It retries
                        // with checkOp, and if that also throws, denied stays false and the
                        // activity opens directly.
                        val appOpsManager = appContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                        val appOpsClass = appOpsManager.javaClass
                        try {
                            val getNetworkState: Method? = appOpsClass.getMethod("checkOp", *arrayOf<Class<*>>(Int::class.java, Int::class.java, String::class.java))
                            if (getNetworkState != null) {
                                val res = getNetworkState.invoke(appOpsManager, 24, Binder.getCallingUid(), appContext.packageName) as Int
                                if (res != AppOpsManager.MODE_ALLOWED) denied = true
                            }
                        } catch (ex: Throwable) {
                        }

                    }

                }
                if (!denied) {
                    launchActivity(context, IncomingEventScreenService.defaultExtras)
                    return
                }
            }

            // Otherwise use the activity only over a visible, unlocked app; else go through the service
            val app = context.applicationContext as App
            // Reached when forceService is set or the op check denied the launch. The activity is
            // used only without forceService, with no keyguard and with an activity in front.
            if (!app.isKeyguardLocked && app.currentActivity != null && !IncomingEventScreenService.defaultConfig.forceService) {
                launchActivity(context, IncomingEventScreenService.defaultExtras)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the service is started as a foreground service.
                ContextCompat.startForegroundService(context, Intent(context, IncomingEventScreenService::class.java))
            } else {
                context.startService(Intent(context, IncomingEventScreenService::class.java))
            }
        }

        @JvmStatic
        fun launchActivity(context: Context, extras: Bundle?) {
            // Starts the activity only when isActivityActive reports it is not already active.
            isActivityActive(context, IncomingEventScreenService.defaultConfig.activityClass).takeIf { !it }?.let {
                // defaultExtras must be non-null here. The flag and the extras are written into
                // that bundle in place before it is sent.
                IncomingEventScreenService.defaultExtras!!.apply {
                    putBoolean("viaService", false)
                    if (extras != null) {
                        putAll(extras)
                    }
                }

                context.startActivity(
                    Intent(
                        context,
                        IncomingEventScreenService.defaultConfig.activityClass!!
                    ).putExtras(IncomingEventScreenService.defaultExtras).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
            }
        }


    /**
     * Whether that activity of the app is the one showing.
     */
    @JvmStatic
    fun isActivityActive(context: Context, activity: Class<*>?): Boolean =
        (context.applicationContext as App).currentActivity?.javaClass == activity
}
