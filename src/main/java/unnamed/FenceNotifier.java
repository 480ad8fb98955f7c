/*
 * The shared preferences in ClientConfig hold the current enter and exit channel IDs:
 * createNotificationChannels writes them, and showEnterNotification and showExitNotification read
 * them back. Each of those reads falls back to a fixed ID ending in "53" when nothing is stored,
 * so the channels should be built before any fence notification is posted. The sound and vibration
 * switches in ClientConfig reach Android 8.0+ through the channels, and older versions through
 * applyLegacySoundAndVibration on each notification. The same preferences also keep the time of
 * the last geofence registration, which throttles updateFences.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.zalvolia.geo.R;
import com.zalvolia.geo.svc.GeofenceBroadcastReceiver;
import com.zalvolia.geo.ui.main.MainActivity;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds this app's notification channels and posts one notification for each fence entry or exit.
 * Each notification is keyed by the fence ID and its primary key. Registers the fences as
 * geofences (updateFences).
 */
public final class FenceNotifier {
    /**
     * Used to build intents, read strings, colors and sound URIs, and check the location
     * permission; the manager and geofencing client take its application context instead.
     */
    public final Context context;

    /**
     * createNotificationChannels returns at once when this is null, and both show methods skip
     * posting.
     */
    public final NotificationManagerCompat channelNotifier;
    /**
     * Supplies the preferences that store the channel IDs and the geofence throttle time, and the
     * notification sound and vibrate switches.
     */
    public final ClientConfig settings;
    public final GeofencingClient geofencingClient;

    public FenceNotifier(Context context, ClientConfig settings) {
        this.context = context;
        this.settings = settings;

        Context appContext = context.getApplicationContext();
        channelNotifier = NotificationManagerCompat.from(appContext);
        geofencingClient = LocationServices.getGeofencingClient(appContext);
    }

    /**
     * Opens MainActivity with the fence's FENCE_ID and TEAM_ID as extras. The request code is the
     * fence's primary key, so each fence gets its own PendingIntent, and FLAG_UPDATE_CURRENT puts
     * fresh extras on one that already exists.
     */
    public PendingIntent createContentIntent(WMTimeTrackingTeamFence fence) {
        int flags;
        // Android 12 (API 31) and above require an explicit mutability flag; this intent is never
        // filled in later, so it is immutable.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        Context context = this.context;
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("FENCE_ID", fence.getId());
        intent.putExtra("TEAM_ID", fence.getTeamId());
        // The long key is cut to its low 32 bits. For example, pk 4294967297 becomes 1 and shares
        // its request code, and its PendingIntent, with pk 1.
        int requestCode = (int) fence.getPk();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, requestCode, intent, flags);
        return pendingIntent;
    }

    /**
     * Deletes the stored enter and exit channels, then every remaining channel, and creates the
     * channel group if it is missing. It then rebuilds the service channel, enter and exit
     * channels with new random IDs saved to preferences, and the location-request channel. Android
     * fixes a channel's sound and vibration once the channel is created, so fresh IDs are how the
     * current sound and vibrate switches reach the enter and exit channels. Below API 26 only the
     * channel creation calls run.
     */
    public void createNotificationChannels(Context context) {
        NotificationManagerCompat channelNotifier = this.channelNotifier;
        if (channelNotifier == null) {
            return;
        }

        // When no ID has been stored yet, the fixed fallback ID is the one deleted.
        String prevEnterChannelId = "com_wm_tracker_enter_fence53";
        // Any failure here is dropped so that the steps below still run.
        try {
            ClientConfig loc = this.settings;
            String s = loc.preferences.getString("nc_com_wm_tracker_enter_fence", prevEnterChannelId);
            if (s != null) prevEnterChannelId = s;
            String channelId = prevEnterChannelId;
            if (Build.VERSION.SDK_INT >= 26) {
                channelNotifier.deleteNotificationChannel(channelId);
            }
        } catch (Throwable ignored) {
        }

        String prevExitChannelId = "com_wm_tracker_exit_fence53";
        try {
            ClientConfig loc = this.settings;
            String s = loc.preferences.getString("nc_com_wm_tracker_exit_fence", prevExitChannelId);
            if (s != null) prevExitChannelId = s;
            String channelId = prevExitChannelId;
            if (Build.VERSION.SDK_INT >= 26) {
                channelNotifier.deleteNotificationChannel(channelId);
            }
        } catch (Throwable ignored) {
        }

        // This deletes every channel the app still has, the service and location-request channels
        // included; both are created again below. The channel group is left in place.
        try {
            final List<NotificationChannel> channels;
            if (Build.VERSION.SDK_INT >= 26) {
                channels = channelNotifier.getNotificationChannels();
            } else {
                channels = Collections.emptyList();
            }
            for (NotificationChannel channel : channels) {
                String id = channel.getId();
                if (Build.VERSION.SDK_INT >= 26) {
                    channelNotifier.deleteNotificationChannel(id);
                }
            }
        } catch (Throwable ignored) {
        }

        // Looks for the existing group by ID; below API 26 the list is empty and nothing is found.
        NotificationChannelGroup channelGroup = null;
        final List<NotificationChannelGroup> channelGroups;
        if (Build.VERSION.SDK_INT >= 26) {
            channelGroups = channelNotifier.getNotificationChannelGroups();
        } else {
            channelGroups = Collections.emptyList();
        }
        for (NotificationChannelGroup channelGroup2 : channelGroups) {
            if (Intrinsics.areEqual(channelGroup2.getId(), "com_wm_tracker53")) {
                channelGroup = channelGroup2;
                break;
            }
        }

        // The group is created only when it is missing, and only on API 26+.
        if (channelGroup == null) {
            try {
                String name = context.getString(R.string.notification_channel_group_name);
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannelGroup group = new NotificationChannelGroup("com_wm_tracker53", name);
                    channelNotifier.createNotificationChannelGroup(group);
                }
            } catch (Throwable ignored) {
            }
        }

        {
            // The service channel uses importance LOW on API 29+ and MIN below. It has no badge,
            // sound or vibration, a fixed ID and no group.
            int channelImportance;
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                channelImportance = android.app.NotificationManager.IMPORTANCE_LOW;
            } else {
                channelImportance = android.app.NotificationManager.IMPORTANCE_MIN;
            }
            String serviceName = context.getString(R.string.notification_service_channel_name);
            String serviceDesc =
                    context.getString(R.string.notification_service_channel_description);

            NotificationChannelCompat.Builder notificationChannelSpec =
                    new NotificationChannelCompat.Builder("com_wm_tracker_service_bk", channelImportance);

            notificationChannelSpec.setName(serviceName);
            notificationChannelSpec.setDescription(serviceDesc);
            notificationChannelSpec.setShowBadge(false);
            notificationChannelSpec.setSound(null, null);
            notificationChannelSpec.setVibrationEnabled(false);

            channelNotifier.createNotificationChannel(notificationChannelSpec.build());
        }

        // Both switches are read once here and applied to all three grouped channels below.
        boolean isSoundEnabled = settings.isNotificationSound();
        boolean isVibrationEnabled = settings.isNotificationVibrate();

        {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelName = context.getString(R.string.notification_enter_channel_name);
            String channelDesc =
                    context.getString(R.string.notification_enter_channel_description);

            // generate new channel id
            String channelId = "nc_com_wm_tracker_enter_fence" + UUID.randomUUID();
            // store new channel id
            ClientConfig loc = this.settings;
            // apply() writes to disk in the background, but the in-memory value changes at once,
            // so a show method called next already reads the new ID.
            loc.preferences.edit().putString("nc_com_wm_tracker_enter_fence", channelId).apply();

            NotificationChannelCompat.Builder notificationChannelSpec =
                    new NotificationChannelCompat.Builder(channelId, importance);

            notificationChannelSpec.setName(channelName);
            notificationChannelSpec.setDescription(channelDesc);
            notificationChannelSpec.setGroup("com_wm_tracker53");
            notificationChannelSpec.setShowBadge(false);

            // Returns null when sound is off, and the channel is then made silent.
            Uri soundUri = getRawSoundUri(context, "fence_in", isSoundEnabled);
            if (soundUri != null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                notificationChannelSpec.setSound(soundUri, audioAttributes);
            } else {
                // disable sound
                notificationChannelSpec.setSound(null, null);
            }

            // Vibration uses VIBRATION_PATTERN; otherwise vibration is switched off outright.
            if (isVibrationEnabled) {
                notificationChannelSpec.setVibrationEnabled(true);
                notificationChannelSpec.setVibrationPattern(VIBRATION_PATTERN);
            } else {
                notificationChannelSpec.setVibrationEnabled(false);
            }

            channelNotifier.createNotificationChannel(notificationChannelSpec.build());
        }
        {
            // Built the same way as the enter channel, but with the exit name, the fence_out sound
            // and its own preference key.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelName = context.getString(R.string.notification_exit_channel_name);
            String channelDesc =
                    context.getString(R.string.notification_enter_channel_description);

            // generate new channel id
            String channelId = "nc_com_wm_tracker_exit_fence" + UUID.randomUUID();
            // store new channel id
            ClientConfig loc = this.settings;
            loc.preferences.edit().putString("nc_com_wm_tracker_exit_fence", channelId).apply();

            NotificationChannelCompat.Builder notificationChannelSpec =
                    new NotificationChannelCompat.Builder(channelId, importance);

            notificationChannelSpec.setName(channelName);
            notificationChannelSpec.setDescription(channelDesc);
            notificationChannelSpec.setGroup("com_wm_tracker53");
            notificationChannelSpec.setShowBadge(false);

            Uri soundUri = getRawSoundUri(context, "fence_out", isSoundEnabled);
            if (soundUri != null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                notificationChannelSpec.setSound(soundUri, audioAttributes);
            } else {
                // disable sound
                notificationChannelSpec.setSound(null, null);
            }

            if (isVibrationEnabled) {
                notificationChannelSpec.setVibrationEnabled(true);
                notificationChannelSpec.setVibrationPattern(VIBRATION_PATTERN);
            } else {
                notificationChannelSpec.setVibrationEnabled(false);
            }

            channelNotifier.createNotificationChannel(notificationChannelSpec.build());
        }

        {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelName = context.getString(R.string.nchannel_loc_jr_name);
            String channelDesc =
                    context.getString(R.string.nchannel_loc_jr_info);

            // This channel keeps a fixed ID, so its sound and vibration are set only when it is
            // first created after the delete-all step above. It plays push_sms_alert.
            String channelId = "com_wm_tracker_location_request53";
            NotificationChannelCompat.Builder notificationChannelSpec =
                    new NotificationChannelCompat.Builder(channelId, importance);

            notificationChannelSpec.setName(channelName);
            notificationChannelSpec.setDescription(channelDesc);
            notificationChannelSpec.setGroup("com_wm_tracker53");
            notificationChannelSpec.setShowBadge(false);

            Uri soundUri = getRawSoundUri(context, "push_sms_alert", isSoundEnabled);
            if (soundUri != null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                notificationChannelSpec.setSound(soundUri, audioAttributes);
            } else {
                // disable sound
                notificationChannelSpec.setSound(null, null);
            }

            if (isVibrationEnabled) {
                notificationChannelSpec.setVibrationEnabled(true);
                notificationChannelSpec.setVibrationPattern(VIBRATION_PATTERN);
            } else {
                notificationChannelSpec.setVibrationEnabled(false);
            }

            channelNotifier.createNotificationChannel(notificationChannelSpec.build());
        }
    }

    /**
     * Posts the entry notification on the current enter channel. The title is the fence name, or
     * its address when the name is null. The notification uses the same tag and ID as the exit
     * notification, so an entry replaces the fence's earlier exit notice, and the reverse also
     * holds.
     */
    public void showEnterNotification(WMTimeTrackingTeamFence fence) {
        PendingIntent contentIntent = createContentIntent(fence);

        ClientConfig loc = this.settings;
        String enterChannel = loc.preferences.getString("nc_com_wm_tracker_enter_fence", "com_wm_tracker_enter_fence53");
        if (enterChannel == null) enterChannel = "com_wm_tracker_enter_fence53";

        Context context = this.context;
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, enterChannel);
        String name = fence.getName();
        notification.setContentTitle(
                name == null ? fence.getAddress() : name);
        notification.setContentText(context.getString(R.string.notification_enter_title));
        notification.setSmallIcon(R.drawable.location_enter_24);
        // Priority takes effect only below API 26; from API 26 the channel's importance decides.
        notification.setPriority(Notification.PRIORITY_HIGH);
        notification.setColor(ContextCompat.getColor(context, R.color.status_green));

        // On a secure lock screen, only a redacted form of the notification is shown.
        notification.setVisibility(Notification.VISIBILITY_PRIVATE);
        notification.setContentIntent(contentIntent);
        notification.setWhen(System.currentTimeMillis());
        notification.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
        // Tapping opens MainActivity through the content intent and dismisses the notification.
        notification.setAutoCancel(true);

        // Below API 26 there are no channels, so sound and vibration are set on the notification
        // itself.
        Uri soundUri = getRawSoundUri(context, "fence_in", this.settings.isNotificationSound());
        applyLegacySoundAndVibration(soundUri, this.settings.isNotificationVibrate(), notification);

        NotificationManagerCompat channelNotifier = this.channelNotifier;
        if (channelNotifier != null) {
            String tag = fence.getId();
            // Same truncation as the request code: pk 4294967297 is posted as ID 1, together with
            // the fence ID as tag.
            int id = (int) fence.getPk();
            channelNotifier.notify(tag, id, notification.build());
        }
    }

    /**
     * Mirrors showEnterNotification with the exit channel, the exit text and icon, red color and
     * the fence_out sound.
     */
    public void showExitNotification(WMTimeTrackingTeamFence fence) {
        PendingIntent contentIntent = createContentIntent(fence);

        ClientConfig loc = this.settings;
        String exitChannel = loc.preferences.getString("nc_com_wm_tracker_exit_fence", "com_wm_tracker_exit_fence53");
        if (exitChannel == null) exitChannel = "com_wm_tracker_exit_fence53";

        Context context = this.context;
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, exitChannel);

        String name = fence.getName();
        notification.setContentTitle(
                name == null ? fence.getAddress() : name);
        notification.setContentText(context.getString(R.string.notification_exit_title));
        notification.setPriority(Notification.PRIORITY_HIGH);
        notification.setSmallIcon(R.drawable.location_exit_24);
        notification.setColor(ContextCompat.getColor(context, R.color.status_red));

        notification.setVisibility(Notification.VISIBILITY_PRIVATE);
        notification.setWhen(System.currentTimeMillis());
        notification.setContentIntent(contentIntent);
        notification.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
        notification.setAutoCancel(true);

        Uri soundUri = getRawSoundUri(context, "fence_out", this.settings.isNotificationSound());
        applyLegacySoundAndVibration(soundUri, this.settings.isNotificationVibrate(), notification);

        NotificationManagerCompat channelNotifier = this.channelNotifier;
        if (channelNotifier != null) {
            String tag = fence.getId();
            int id = (int) fence.getPk();
            channelNotifier.notify(tag, id, notification.build());
        }
    }

    /**
     * Registers the fences with the system's geofencing (enter and exit, never expiring; a fence
     * the device is already in reports its entry at once), sent to GeofenceBroadcastReceiver
     * (ACTION_GEOFENCE_EVENT); the fences registered before are dropped. Unless forced, at most
     * once an hour (the time is kept as "H8VN4qdV"). Without the location permission nothing is
     * registered.
     */
    public void updateFences(List fences, boolean force) {
        SharedPreferences prefs = settings.preferences;
        long now = System.currentTimeMillis();
        // The stored time defaults to 0, so the first call always passes. For example, with the
        // last run at 7,000,000 ms and now at 10,000,000 ms, the gap is 3,000,000, which is below
        // 3,600,000, so an unforced call returns.
        if ((!force && now - prefs.getLong("H8VN4qdV", 0L) < 3600000L)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class).setAction("com.zalvolia.geo.geofence.ACTION_GEOFENCE_EVENT");
        // Mutable: the geofencing fills the transition in.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        // Request code 0 and the same intent give the same PendingIntent on every call, so
        // removeGeofences drops everything added earlier with it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        // Removal and adding are only started, not awaited; their results are never checked.
        geofencingClient.removeGeofences(pendingIntent);
        List<Geofence> geofences = new ArrayList<>();
        // The list is raw, so each element must be a WMTimeTrackingTeamFence or the cast throws.
        // The fence ID becomes the request ID and the radius is narrowed to float.
        for (Object item : fences) {
            WMTimeTrackingTeamFence fence = (WMTimeTrackingTeamFence) item;
            geofences.add(new Geofence.Builder()
                    .setRequestId(fence.getId())
                    .setCircularRegion(fence.getLatitude(), fence.getLongitude(), (float) fence.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        // With no fences, the call only removes the old geofences.
        if (!geofences.isEmpty()) {
            geofencingClient.addGeofences(new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(geofences)
                    .build(), pendingIntent);
        }
        // The time is saved even when nothing was added, so an empty list also starts a new hour.
        prefs.edit().putLong("H8VN4qdV", now).apply();
    }

    /**
     * Android reads this as alternating off and on durations in milliseconds, starting with a 100
     * ms wait. The nine values add up to 2800 ms and play once, with no repeat.
     */
    public static final long[] VIBRATION_PATTERN = new long[]{
            100, 200, 300, 400, 500, 400, 300, 200, 400
    };

    public static Uri getRawSoundUri(Context context, String rawName, boolean isSoundEnabled) {
        Uri uri = null;
        try {
            if (isSoundEnabled) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + rawName);
            }
        } catch (Throwable ignored) {
        }
        return uri; // default is null
    }

    /**
     * Does nothing on API 26+, where the channel settings apply. With vibration on, the
     * notification gets DEFAULT_VIBRATE and the explicit pattern. With a sound URI, it gets that
     * sound and the DEFAULT_SOUND flag.
     */
    public static void applyLegacySoundAndVibration(
            Uri uri,
            boolean isVibrationEnabled,
            NotificationCompat.Builder notification
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int defaultNotifyParams = 0;
            if (isVibrationEnabled) {
                defaultNotifyParams |= Notification.DEFAULT_VIBRATE;
                notification.setDefaults(defaultNotifyParams);
                notification.setVibrate(VIBRATION_PATTERN);
            }

            if (uri != null) {
                defaultNotifyParams |= Notification.DEFAULT_SOUND;
                // The default stream, with sonification content and notification usage.
                notification.setSound(uri);
            }

            // This final setDefaults overwrites the earlier one. For example, with both vibration
            // and sound on, the defaults end up as DEFAULT_VIBRATE | DEFAULT_SOUND.
            if (defaultNotifyParams != 0) {
                notification.setDefaults(defaultNotifyParams);
            }
        }
    }
}
