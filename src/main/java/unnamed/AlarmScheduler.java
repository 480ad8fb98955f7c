package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.google.mlkit.vision.face.FaceLandmark;
import com.zalvolia.geo.location.AlarmManagerBroadcastReceiver;
import com.zalvolia.my.data.model.FaceControlActionParam;

import java.util.List;

/**
 * The alarm that starts the location tracking service: it fires AlarmManagerBroadcastReceiver,
 * which starts the service and sets the next alarm. The face control's statics (below) stand here
 * too, as the code calls them.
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

    private static String value(List<FaceControlActionParam> params, String key) {
        if (params == null) return null;
        for (FaceControlActionParam param : params) {
            if (key.equals(param.name)) return param.value == null ? null : param.value.trim();
        }
        return null;
    }

    public static int getIntParam(int defaultValue, String key, List<FaceControlActionParam> params) {
        try {
            return Integer.parseInt(value(params, key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getFloatParam(List<FaceControlActionParam> params, String key, float defaultValue) {
        return (float) getDoubleParam(params, key, defaultValue);
    }

    public static double getDoubleParam(List<FaceControlActionParam> params, String key, double defaultValue) {
        String value = value(params, key);
        try {
            return value == null ? defaultValue : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Sets the view's visibility when it differs. */
    public static void setVisibility(int visibility, View view) {
        if (view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    /** The mean grey of the first count pixels. */
    public static float averageBrightness(int rows, int columns, int count, int[] pixels) {
        long sum = 0;
        for (int i = 0; i < count; i++) sum += CoroutineIntrinsics.grey(pixels[i]);
        return count == 0 ? 0f : sum / (float) count;
    }

    /** The grey levels down the eye's column, one per row from top to bottom (buffer: at least that many pixels). */
    public static BrightnessProfile buildEyeProfile(Bitmap bitmap, FaceLandmark eye, int[] buffer, int width, int top, int bottom) {
        int x = Math.max(0, Math.min(width - 1, (int) eye.getPosition().x));
        int[] values = new int[Math.max(0, bottom - top)];
        if (values.length == 0) return new BrightnessProfile(values);
        bitmap.getPixels(buffer, 0, 1, x, top, 1, values.length);
        for (int i = 0; i < values.length; i++) values[i] = CoroutineIntrinsics.grey(buffer[i]);
        return new BrightnessProfile(values);
    }

    /** The largest step between neighbouring levels, as a share of the grey range (0..1). */
    public static double maxGradient(BrightnessProfile profile) {
        int max = 0;
        for (int i = 1; i < profile.values.length; i++) max = Math.max(max, Math.abs(profile.values[i] - profile.values[i - 1]));
        return max / 255.0;
    }

    /** The profile's contrast (brightest minus darkest level) and the slope between those two rows, in degrees. */
    public static ProfileStats profileStats(BrightnessProfile profile, int top, int bottom) {
        int[] v = profile.values;
        if (v.length == 0) return new ProfileStats(0, 0);
        int min = 0, max = 0;
        for (int i = 1; i < v.length; i++) {
            if (v[i] < v[min]) min = i;
            if (v[i] > v[max]) max = i;
        }
        double contrast = v[max] - v[min];
        return new ProfileStats(contrast, Math.toDegrees(Math.atan2(contrast, Math.max(1, Math.abs(max - min)))));
    }
}
