/*
 * Reads the "user" and "data" input strings, wraps them into WMGeoWhereArgsData parcels, and
 * launches a coroutine through CoroutineLauncher on AppScope.instance when MainActivity is the
 * app's current activity and the keyguard is unlocked. doWork wraps processPushData. Anything
 * thrown there is logged, rethrown, recorded with Crashlytics and then swallowed, so doWork
 * returns the same SuccessResult with empty output on every path.
 */
package com.zalvolia.my.svc

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalvolia.geo.App
import com.zalvolia.geo.ui.main.MainActivity
import com.zalvolia.my.data.model.messages.WMGeoWhereArgsData
import unnamed.AppScope
import unnamed.CoroutineLauncher
import unnamed.E50
import unnamed.OutputData
import unnamed.PushDataParcels
import unnamed.SuccessResult
import unnamed.SuspendAction

class GeoWherePushProcessingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * A failure inside Crashlytics itself is also ignored, so no throwable leaves this method.
     */
    override fun doWork(): SuccessResult {
        try {
            processPushData()
        } catch (t: Throwable) {
            try {
                FirebaseCrashlytics.getInstance().recordException(t)
            } catch (t1: Throwable) {
            }
        }
        return SuccessResult(OutputData.EMPTY)
    }

    fun processPushData() {
        // A missing key gives null, and the values stay untyped until the casts below.
        val userArg = inputData.keyValueMap["user"]
        val dataArg = inputData.keyValueMap["data"]

        try {

            // Safe casts turn a value that is not a string into null instead of throwing, so the
            // args data may hold nulls.
            val inreqid = userArg as? String
            val inmsg = dataArg as? String

            val dataextraConfirmRequired = WMGeoWhereArgsData(inreqid, inmsg)
            val dataDefault = WMGeoWhereArgsData(inreqid, inmsg)
            val datarejectRequest = WMGeoWhereArgsData(inreqid, inmsg)

            val extraConfirmRequired = Bundle()
            // The flag is set before wrapping, so the wrapped parcel carries it.
            dataextraConfirmRequired.setExtraConfirmRequired(true)
            extraConfirmRequired.putParcelable("pushData", PushDataParcels.wrap(dataextraConfirmRequired))

            Bundle().putParcelable("pushData", PushDataParcels.wrap(dataDefault))

            val rejectRequest = Bundle()
            datarejectRequest.setForceRejectRequest(true)
            rejectRequest.putParcelable("pushData", PushDataParcels.wrap(datarejectRequest))

            val dataemp = WMGeoWhereArgsData(inreqid, inmsg)

            // The cast throws if the application context is not App. The outer catch then logs and
            // rethrows it, and doWork reports it and still succeeds.
            val app = applicationContext as App
            val activity = app.currentActivity
            // With no current activity, a locked keyguard or a current activity other than
            // MainActivity, nothing is launched and the method returns normally.
            if (activity != null) {
                if (!app.isKeyguardLocked && activity is MainActivity) {
                    CoroutineLauncher.launch(AppScope.instance, E50.a, SuspendAction(2, null), 2)
                }
            }

        } catch (e: Throwable) {
            // Rethrowing hands the error to doWork, which records it.
            Log.e("GeoWherePushProcessingWorker", "GeoWherePushProcessingWorker process error ", e)
            throw e
        }
    }
}
