package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.zalvolia.geo.location.AlarmManagerBroadcastReceiver;

/**
 * The alarm that starts the location tracking service: it fires AlarmManagerBroadcastReceiver,
 * which starts the service and sets the next alarm.
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    /**
     * Sets the alarm delayMillis from now, replacing a pending one, and returns true; while
     * tracking is off nothing is set and it returns false. The two flags are the callers' (whether
     * the start may bring the service to the foreground, and whether a caller in the foreground
     * asks); the alarm is the same for both.
     */
    public static boolean scheduleStart(Context context, long delayMillis, boolean requestForeground, ClientConfig settings, boolean fromForeground) {
        if (settings.isStopped()) {
            return false;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent);
        return true;
    }

    /**
     * Cancels the pending alarm, so the service is not started again.
     */
    public static void cancel(Context context) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, flags));
    }
}
