/*
 * Runs the body of a WorkManager location-processing worker. On API 29 and above it first promotes
 * the work to a foreground location service. The notification carries a cancel action that stops
 * this work request. It then calls the app's locationsHandler.processLocations while holding the
 * handler's syncLock. The result is success when the context is not App, when there is no handler,
 * or when processing throws. Failure is returned only for errors caught by the outer try.
 */
package unnamed

import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalvolia.geo.App
import com.zalvolia.geo.R
import com.zalvolia.my.svc.LocationProcessingWorker
import kotlin.concurrent.withLock
import kotlinx.coroutines.coroutineScope

/**
 * Location processing work: runs in the foreground and processes the collected locations
 */
suspend fun LocationProcessingWorker.doWork(): Result = coroutineScope{
    val context = applicationContext
    // The foreground service type argument of ForegroundInfo is used only from Q on, so older
    // versions skip promotion.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val title = context.getString(android.R.string.cancel)
        val manager = WorkManager.getInstance(context)

        // The PendingIntent targets this worker's id, so tapping the action cancels exactly this
        // work.
        val intent = manager.createCancelPendingIntent(getId())
        val body = context.getString(R.string.notification_service_channel_description)
        val builder = NotificationCompat.Builder(context, "com_wm_tracker_service_bk")
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_wm_service_notification)
                .setOngoing(true)
                .addAction(android.R.drawable.ic_delete, title, intent)
        val notification = builder.build()

        // 997 is the notification id passed to ForegroundInfo.
        setForeground(ForegroundInfo(997, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION))
    }

    val result = try{
        // A context that is not App gives a null handler, and the work succeeds without
        // processing.
        val app = context as? App;
        val locationsHandler = app?.locationsHandler;
        if(locationsHandler != null){
            // Holding syncLock keeps this processing from running at the same time as other
            // holders of the same lock.
            locationsHandler.syncLock.withLock {
                // Errors from processLocations are logged inside the lock and still yield success:
                // the next fix enqueues the processing again.
                try{
                    locationsHandler.processLocations(context);
                } catch (e: Throwable){
                    Log.e("LocationProcessingWorker", "LocationProcessingWorker process error ", e)
                }
            }
        }
        Result.success()
    } catch (e: Throwable){
        // Only errors thrown outside the inner catch, such as while taking the lock, arrive here;
        // they are reported to Crashlytics before failure is returned.
        FirebaseCrashlytics.getInstance().recordException(e);
        Log.e("LocationProcessingWorker", "LocationProcessingWorker process error ", e)
        Result.failure()
    }

    return@coroutineScope result;
}
