/*
 * Handles the repeating location alarm. It reads the tracking interval from the injected config
 * and asks AlarmScheduler to schedule the next start. When that call returns true, it starts
 * TrackLocationService in the foreground with the start action.
 */
package com.zalvolia.geo.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AlarmScheduler;
import unnamed.ClientConfig;

@SuppressLint({"LogNotTimber"})
public final class AlarmManagerBroadcastReceiver extends Hilt_AlarmManagerBroadcastReceiver {
	public static final int defaultFlag = 0;
	public ClientConfig settings;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The parent's onReceive injects settings, so it must run before the field is read;
		// otherwise the null check below throws.
		super.onReceive(context, intent);
		ClientConfig current = this.settings;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("settings");
		}
		long interval = current.getIntervalMillis();

		try {
			ClientConfig config = this.settings;
			boolean requestForeground = false;
			if (config == null) {
				Intrinsics.throwUninitializedPropertyAccessException("settings");
			}

			// The next alarm is set, and the service gets the start action, only while tracking is
			// on; any Throwable in this block is logged and swallowed.
			if (AlarmScheduler.scheduleStart(
					context,
					interval,
					requestForeground,
					config,
					false)) {
				int flag = TrackLocationService.NOTIFICATION_FLAG;
				// startForegroundService obliges the service to call startForeground soon after
				// starting, which TrackLocationService does in its onCreate.
				ContextCompat.startForegroundService(context, new Intent("com.zalvolia.geo.location.action.start").setClass(context, TrackLocationService.class));
			}
		} catch (Throwable e) {
			Log.e("AlarmManagerBroadcast", "AlarmManagerBroadcastReceiver. location onReceive error", e);
		}
	}
}
