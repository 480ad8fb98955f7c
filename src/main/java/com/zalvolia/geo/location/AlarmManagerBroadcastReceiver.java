package com.zalvolia.geo.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.ClientConfig;
import unnamed.DrawableHelper;
import unnamed.EO;
import unnamed.IB;

@SuppressLint({"LogNotTimber"})
public final class AlarmManagerBroadcastReceiver extends Hilt_AlarmManagerBroadcastReceiver {
	public static final int defaultFlag = 0;
	public ClientConfig settings;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Must come first, because the base onReceive injects settings.
		super.onReceive(context, intent);
		ClientConfig current = this.settings;
		if (current == null) {
			IB.i("settings");
		}
		// This read is outside the try, so a failure here propagates instead of being logged.
		long interval = current.getIntervalMillis();

		try {
			ClientConfig config = this.settings;
			boolean requestForeground = false;
			if (config == null) {
				IB.i("settings");
			}

			// The service gets the start action only when EO.V returns true; any Throwable in this
			// block is logged and swallowed.
			if (EO.V(
					context,
					interval,
					requestForeground,
					config,
					false)) {
				int flag = TrackLocationService.NOTIFICATION_FLAG;
				DrawableHelper.startServiceAction(context, "com.zalvolia.geo.location.action.start");
			}
		} catch (Throwable e) {
			Log.e("AlarmManagerBroadcast", "AlarmManagerBroadcastReceiver. location onReceive error", e);
		}
	}
}
