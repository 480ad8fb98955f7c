/*
 * Pushes the stored fences to the fence notifier on each broadcast it receives. It then uses the
 * application's location handler and its settings to schedule a service start 3000 ms ahead, but
 * only if the service is not running.
 */
package com.zalvolia.geo.svc

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalvolia.geo.App
import unnamed.AlarmScheduler

/**
 * Обновляет геозоны и при необходимости планирует запуск сервиса.
 */
@SuppressLint("LogNotTimber") class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as App?
        val handler = app!!.locationsHandler
        val tracker = handler.fenceNotifier

        // обновляем геозоны
        tracker.updateFences(handler.geoContext.fenceStore.getFences(), false)

        val settings = handler.fenceNotifier.settings

        if (!settings.isServiceRunning()) {
            AlarmScheduler.scheduleStart(context, 3000L, true, settings, false)
        }
    }
}
