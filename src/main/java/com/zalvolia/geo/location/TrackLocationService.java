/*
 * Runs location tracking as a foreground service. onCreate builds a low-priority, silent
 * notification that opens MainActivity and uses it to move the service to the foreground.
 * onStartCommand starts location updates on the start action or a null intent, and stops the
 * service on the stop action. onDestroy leaves the foreground and stops itself.
 */
package com.zalvolia.geo.location;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FenceNotifier;
import unnamed.LocationProviderBase;

public final class TrackLocationService extends Hilt_TrackLocationService {
  public static final int NOTIFICATION_FLAG = 0;
  public LocationProviderBase locationProvider;
  public FenceNotifier notificationManager;

  @Override
  public final void onCreate() {
    super.onCreate();
    // notificationManager must already be injected by the parent's onCreate; if it is null the
    // method throws and never enters the foreground.
    if (notificationManager != null) {
      String channelId = "com_wm_tracker_service_bk";
      // From API 31 a PendingIntent must declare its mutability, and 67108864 is FLAG_IMMUTABLE;
      // older versions get no flags.
      int flags = Build.VERSION.SDK_INT >= 31 ? 67108864 : 0;
      Intent mainIntent = new Intent(this, MainActivity.class);

      PendingIntent intent = PendingIntent.getActivity(this, 0, mainIntent, flags);
      String description = this.getString(R.string.notification_service_channel_description);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
      builder.setContentText(description);
      builder.setCategory("service");
      builder.setSmallIcon(R.drawable.ic_next_track_light_v3);
      // Priority -1 is low, and visibility 0 below is private, hiding the content on a secure lock
      // screen.
      builder.setPriority(-1);
      // No sound, on the notification stream (5).
      builder.setSound(null, 5);

      // A single zero-length entry means no vibration.
      long[] vibrate = new long[]{0L};
      builder.setVibrate(vibrate);
      builder.setContentIntent(intent);
      builder.setChannelId(channelId);
      builder.setVisibility(0);

      Notification notification2 = builder.build();
      try {
        if (locationProvider == null) {
          Intrinsics.throwUninitializedPropertyAccessException("locationProvider");
        }
      } catch (Throwable e) {
        Log.e("TrackLocationService", "enableBackgroundLocation error", e);
      }

      try {
        // From API 29 the foreground type declares location use; notification id 1 is used on both
        // paths.
        if (Build.VERSION.SDK_INT >= 29) {
          ServiceCompat.startForeground(this, 1, notification2, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
          this.startForeground(1, notification2);
        }
      } catch (Throwable e) {
        Log.e("TrackLocationService", "startForeground with location error", e);
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
    }
  }

  @Override
  public final void onDestroy() {
    try {
      this.stopForeground(true);
      this.stopSelf();
    } catch (Throwable e) {
      Log.e("TrackLocationService", "Stop service exception", e);
    }

    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String action = intent.getAction();

      if ("com.zalvolia.geo.location.action.start".equals(action)) {
        try {
          LocationProviderBase provider = locationProvider;
          if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationProvider");
          }
          provider.startLocationUpdates(this, false);
        } catch (Throwable e) {
          Log.e("TrackLocationService", "Start service error", e);
        }

        // 1 is START_STICKY: the system recreates the service after killing it and passes a null
        // intent, handled by the last branch.
        return 1;
      } else if ("com.zalvolia.geo.location.action.stop".equals(action)) {
        try {
          this.stopForeground(true);
          this.stopSelf();
        } catch (Throwable e) {
          Log.e("TrackLocationService", "Stop service exception", e);
        }

        // 2 is START_NOT_STICKY, so a stopped service is not recreated.
        return 2;
      } else {
        // Any other action, the soft-stop action included, starts nothing and returns 2.
        boolean softStop = "com.zalvolia.geo.location.action.softstop".equals(action);
        return 2;
      }
    } else {
      // A null intent, as on a sticky restart, restarts location updates but returns 2, so a later
      // kill does not bring the service back.
      try {
        LocationProviderBase provider = locationProvider;
        if (provider == null) {
          Intrinsics.throwUninitializedPropertyAccessException("locationProvider");
        }

        provider.startLocationUpdates(this, false);
      } catch (Throwable e) {
        Log.e("TrackLocationService", "Start service error", e);
      }

      return 2;
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }
}
