/*
 * Runs a foreground service that shows one ongoing notification, with ID 997, built from the
 * shared defaultConfig and defaultExtras. Each start marks the service running, clears the
 * deadline and, if the config asks for it, starts a tick chain. Each tick rebuilds the
 * notification with a seconds-left countdown until endTimeMillis passes. After that the service
 * either stops itself or posts one final notification without a countdown. A single lock guards
 * running, endTimeMillis and the queued tick messages across onStartCommand, handleMessage and
 * onDestroy, so teardown and ticks never interleave.
 */
package com.zalvolia.my.svc

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalvolia.geo.App
import com.zalvolia.geo.R
import java.util.concurrent.locks.ReentrantLock
import unnamed.ImageLoaderHolder
import unnamed.ForegroundRunTask
import unnamed.IncomingEventLauncher
import unnamed.NotificationChannels
import unnamed.NotificationConfig
import unnamed.PendingIntents

class IncomingEventScreenService : Service, Handler.Callback {
    /**
     * Reentrant because onStartCommand holds it while scheduleTick runs, and a thread may lock it
     * again without blocking.
     */
    @JvmField
    val lock = ReentrantLock()
    /**
     * True only between onStartCommand and onDestroy. A tick that arrives while this is false does
     * nothing and queues no successor.
     */
    @JvmField
    var running: Boolean = false
    /**
     * Absolute wall-clock deadline of the countdown. Zero means no deadline, and handleMessage
     * then keeps ticking without end.
     */
    @JvmField
    var endTimeMillis: Long = 0
    /**
     * The service itself is the callback, so tick messages (what == 1) reach handleMessage on the
     * looper of the thread that constructs the service.
     */
    @JvmField
    val handler = Handler(this)
    /**
     * Because this is a constant true, onCreate always tries to take the wake locks.
     */
    @JvmField
    val useWakeLock: Boolean = true

    constructor() {
    }

    /**
     * Below API 26 no foreground call is made. A build failure is logged and skips
     * startForeground, and a startForeground failure is ignored. API 34 and up declares the
     * short-service type, 29 to 33 the manifest type, and 26 to 28 no type.
     */
    fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            var notification: Notification? = null
            try {
                notification = this.buildNotification(defaultConfig, defaultExtras, true)
            } catch (t: Throwable) {
                Log.e("IncomingEventScreenService", "OnCreate error", t)
            }
            if (notification != null) {
                try {
                    if (Build.VERSION.SDK_INT >= 34) {
                        this.startForeground(997, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE)
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        this.startForeground(997, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
                    } else {
                        this.startForeground(997, notification)
                    }
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * Builds the notification in this order: pending intents and up to three actions, then the
     * channel, icons, countdown title and text.
     */
    fun buildNotification(notificationConfig: NotificationConfig, bundle: Bundle, withCountdown: Boolean): Notification {
        val smallIcon: Int
        // This writes into the caller's bundle, so defaultExtras keeps the viaService flag after
        // the first build.
        bundle.putBoolean("viaService", true)
        // The content intent, the first action and the second action use request codes 997, 998
        // and 999.
        val contentIntent = PendingIntents.forClass(this.applicationContext, notificationConfig.mainClass, 997, bundle)
        // When both a URI and a class are set for an action, the URI wins. An icon id of 0 means
        // the action has no icon. The second action below follows the same rules.
        val defUri = notificationConfig.action1Uri
        val action1Class = notificationConfig.action1Class
        var iconCompat: IconCompat? = null
        val action1: NotificationCompat.Action?
        if (action1Class != null || defUri != null) {
            val title = notificationConfig.action1Title
            val actionIcon = notificationConfig.action1Icon
            if (defUri != null) {
                val intent = PendingIntents.forUri(this.applicationContext, defUri)
                iconCompat = if (actionIcon == 0) null else IconCompat.createWithResource(this, actionIcon)
                action1 = NotificationCompat.Action(
                    iconCompat,
                    title,
                    intent
                )
            } else {
                val appContext = this.applicationContext
                // If the action has no extras of its own, it reuses the content bundle, which
                // already carries viaService.
                val defExtras = notificationConfig.action1Extras
                val intent = PendingIntents.forClass(
                    appContext,
                    action1Class!!,
                    998,
                    if (defExtras == null) bundle else defExtras
                )
                iconCompat = if (actionIcon == 0) null else IconCompat.createWithResource(this, actionIcon)
                action1 = NotificationCompat.Action(
                    iconCompat,
                    title,
                    intent
                )
            }
        } else {
            action1 = null
        }
        // An action is built only when it has a URI or a class. Otherwise it stays null.
        val action2Uri = notificationConfig.action2Uri
        val action2Class = notificationConfig.action2Class
        val action2: NotificationCompat.Action?
        if (action2Class != null || action2Uri != null) {
            val title2 = notificationConfig.action2Title
            val actionIcon2 = notificationConfig.action2Icon
            if (action2Uri != null) {
                val intent = PendingIntents.forUri(this.applicationContext, action2Uri)
                action2 = NotificationCompat.Action(
                    if (actionIcon2 == 0) null else IconCompat.createWithResource(this, actionIcon2),
                    title2,
                    intent
                )
            } else {
                val intent = PendingIntents.forClass(
                    this.applicationContext,
                    action2Class!!,
                    999,
                    notificationConfig.action2Extras ?: bundle
                )
                action2 = NotificationCompat.Action(
                    if (actionIcon2 == 0) null else IconCompat.createWithResource(this, actionIcon2),
                    title2,
                    intent
                )
            }
        } else {
            action2 = null
        }
        // The blank action fills a free slot: it is added only when at least one of the two
        // actions is null and its title is not blank. With both actions configured there are two
        // buttons and no blank one.
        val blankActionTitle = notificationConfig.blankActionTitle
        val blankAction: NotificationCompat.Action?
        if ((action1 == null || action2 == null) && blankActionTitle != null && !blankActionTitle.isBlank()
        ) {
            val intent = PendingIntents.forUri(this.applicationContext, Uri.parse("wmk://blank"))
            blankAction = NotificationCompat.Action(
                IconCompat.createWithResource(this, R.drawable.ic_cancel_white_24dp),
                blankActionTitle,
                intent
            )
        } else {
            blankAction = null
        }
        // Example: with endTimeMillis 30000 ms in the future, the fallback channel is used. Once
        // the deadline has passed, or while endTimeMillis is 0, the config channel is used.
        val currentTimeMillis = System.currentTimeMillis()
        val endTimeMillis2 = this.endTimeMillis
        var channelId = notificationConfig.channelId
        // Before the countdown ends the fallback channel is used when one is set
        if (currentTimeMillis < endTimeMillis2) {
            val fallbackChannelId = notificationConfig.fallbackChannelId
            if (fallbackChannelId != null) {
                channelId = fallbackChannelId
            }
        }
        val notificationManager = this.getSystemService("notification") as NotificationManager
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // A failure to create or check the channel is ignored, and the builder still uses
                // the channel id.
                NotificationChannels.ensureChannel(notificationManager, channelId)
            }
        } catch (ignored: Throwable) {
        }

        val notificationBuilder = NotificationCompat.Builder(this.applicationContext, channelId)
        smallIcon = notificationConfig.smallIcon
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setPriority(1)

        val colorRes = notificationConfig.colorRes
        if (colorRes != null) {
            notificationBuilder.setColor(
                ContextCompat.getColor(this, colorRes.toInt()))
        }
        val ticker = notificationConfig.ticker
        if (ticker != null) {
            notificationBuilder.setTicker(ticker)
        }
        val imageUrl = notificationConfig.imageUrl
        if (imageUrl != null && !imageUrl.isBlank()) {
            val appContext = this.applicationContext
            var bpm: Bitmap? = null
            try {
                // The shared loader is created lazily on first use, and the bitmap is loaded
                // synchronously on the calling thread.
                if (ImageLoaderHolder.instance == null) {
                    ImageLoaderHolder.instance =
                        ImageLoaderHolder(appContext.applicationContext)
                }
                bpm = ImageLoaderHolder.instance!!.loadBitmap(imageUrl)
            } catch (t: Throwable) {
            }
            // If the load failed or returned nothing, the small icon resource is decoded as a
            // substitute. A loaded bitmap is scaled to the platform's large-icon size without
            // filtering.
            if (bpm != null) {
                val resources = this.applicationContext.resources
                val widthDimen = android.R.dimen.notification_large_icon_width
                notificationBuilder.setLargeIcon(
                    Bitmap.createScaledBitmap(
                        bpm,
                        resources.getDimension(widthDimen).toInt(),
                        resources.getDimension(android.R.dimen.notification_large_icon_height)
                            .toInt(),
                        false
                    )
                )
            } else {
                notificationBuilder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        smallIcon
                    )
                )
            }
        } else {
            val largeIconRes = notificationConfig.largeIconRes
            // A resource id of 0 means no large icon.
            if (largeIconRes != 0) {
                notificationBuilder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        largeIconRes
                    )
                )
            }
        }
        notificationBuilder.setOngoing(true)
        notificationBuilder.setVisibility(1)
        notificationBuilder.setCategory("alarm")

        // If no deadline is running (endTimeMillis <= 0), the countdown is measured from now plus
        // timeoutMillis. A timeout of 0 gives an end of 0, which yields a negative seconds value
        // and a plain title.
        val endTimeMillis3 = this.endTimeMillis
        var countdownEnd = endTimeMillis3
        if (endTimeMillis3 <= 0L) {
            val timeoutMillis = notificationConfig.timeoutMillis
            countdownEnd = if (timeoutMillis > 0L) {
                timeoutMillis + System.currentTimeMillis()
            } else {
                0L
            }
        }
        // Integer division truncates. An end 12500 ms away gives 12, so the title reads "title -
        // 12 " followed by the seconds string.
        var secondsLeft = ((countdownEnd - System.currentTimeMillis()) / 1000).toInt()
        if (!withCountdown) {
            secondsLeft = 0
        }
        val title = notificationConfig.title
        if (secondsLeft > 0) {
            notificationBuilder.setContentTitle(
                title + " - " + secondsLeft + " " + this.getString(R.string.enum_notification_countdowntimer_sec))
        } else {
            notificationBuilder.setContentTitle(title)
        }
        notificationBuilder.setContentText(notificationConfig.text)
        val bitmapLarge = notificationConfig.largeBitmap
        // Set after the icons above, so a configured largeBitmap overrides both the loaded image
        // and largeIconRes.
        if (bitmapLarge != null) {
            notificationBuilder.setLargeIcon(bitmapLarge)
        }
        notificationBuilder.setContentIntent(contentIntent)
        if (action1 != null) {
            notificationBuilder.addAction(action1)
        }
        if (action2 != null) {
            notificationBuilder.addAction(action2)
        }
        if (blankAction != null) {
            notificationBuilder.addAction(blankAction)
        }
        return notificationBuilder.build()
    }

    /**
     * Does nothing unless running. Removing queued ticks first keeps a second tick chain from
     * starting. Example: with timeoutMillis 30000 and tickIntervalMillis 1000, the deadline is now
     * + 30000 ms and the first tick fires after 1 s. With timeoutMillis 0 the deadline is already
     * reached at the first tick.
     */
    fun scheduleTick() {
        if (this.running) {
            this.handler.removeMessages(1)
            System.currentTimeMillis()
            val currentTimeMillis = System.currentTimeMillis()
            this.endTimeMillis = currentTimeMillis + defaultConfig.timeoutMillis
            if (defaultConfig.preTickAction != null) {
                // The pre-tick task runs 800 ms later, only when the config has a preTickAction.
                this.handler.postDelayed(ForegroundRunTask(this), 800)
            }
            this.handler.sendEmptyMessageDelayed(1, defaultConfig.tickIntervalMillis)
        }
    }

    /**
     * Returning false for any other message lets Handler's own handleMessage process it.
     */
    override fun handleMessage(message: Message): Boolean {
        return if (message.what == 1) {
            this.lock.lock()
            try {
                if (this.running) {
                    try {
                        val endTimeMillis2 = this.endTimeMillis
                        // While the deadline is 0 or still ahead, each tick reposts the countdown
                        // notification, vibrates when a duration is set, and queues the next tick.
                        // With a 30 s deadline and 1 s interval that gives about 30 updates.
                        if (endTimeMillis2 == 0L || System.currentTimeMillis() < this.endTimeMillis) {
                            val app = this.applicationContext as App
                            app.notificationManager.channelNotifier.notify(null, 997, this.buildNotification(defaultConfig, defaultExtras, true))
                            if (defaultConfig.vibrateDuration > 0) {
                                app.vibrate2(defaultConfig.vibrateDuration)
                            }
                            this.handler.sendEmptyMessageDelayed(1, defaultConfig.tickIntervalMillis)
                        } else if (defaultConfig.stopOnTimeout) {
                            IncomingEventLauncher.stopScreenService(this.applicationContext)
                        } else {
                            val app = this.applicationContext as App
                            this.handler.removeMessages(1)
                            app.notificationManager.channelNotifier.notify(null, 997, this.buildNotification(defaultConfig, defaultExtras, false))
                        }
                    } catch (t: Throwable) {
                        // If the throwable comes before the next tick is queued, the chain stops
                        // here.
                        t.printStackTrace()
                    }
                }
            } finally {
                this.lock.unlock()
            }
            true
        } else {
            false
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The wake locks are taken only when the device is not interactive, and each is released
        // automatically after 10 s. Failures go to Crashlytics and do not block the foreground
        // call.
        if (this.useWakeLock) {
            val powerManager =
                this.applicationContext.getSystemService("power") as? PowerManager
            try {
                // Wake the screen when the device is not interactive
                if (powerManager != null && !powerManager.isInteractive) {
                    powerManager.newWakeLock(
                        805306394,
                        "wmkgeo:full"
                    ).acquire(10000)
                    powerManager.newWakeLock(
                        1,
                        "wmkgeo:partial"
                    ).acquire(10000)
                }
            } catch (t: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
        // Also called on every onStartCommand, so each start re-posts the foreground notification.
        startForegroundNotification()
    }

    /**
     * Holding the lock lets a running tick finish first. Later ticks then see running false, and
     * the queued ones are removed before notification 997 is cancelled.
     */
    override fun onDestroy() {
        this.lock.lock()
        try {
            this.running = false
            val app = this.applicationContext as App
            this.handler.removeMessages(1)
            app.notificationManager.channelNotifier.cancel(null, 997)
            this.endTimeMillis = 0
            this.stopForeground(true)
        } finally {
            this.lock.unlock()
        }
    }

    /**
     * Clearing endTimeMillis on each start makes a restart begin a fresh countdown. When
     * scheduleOnStart is false, no tick is queued and the foreground notification stays as first
     * built.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        this.startForegroundNotification()
        this.lock.lock()
        try {
            this.running = true
            this.endTimeMillis = 0
            if (defaultConfig.scheduleOnStart) {
                this.scheduleTick()
            }
        } finally {
            this.lock.unlock()
        }
        return 1
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Static and shared by every instance. Both values are read on each build, so they must be set
     * before the service starts, and changes show at the next tick.
     */
    companion object {
        @JvmField
        var defaultConfig = NotificationConfig()
        @JvmField
        var defaultExtras = Bundle()
    }
}
