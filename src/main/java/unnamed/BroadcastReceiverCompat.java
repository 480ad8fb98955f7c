package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import androidx.core.content.ContextCompat;

public abstract class BroadcastReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, String str, Handler handler, int flags) {
        // With bit 4 set (not exported) and no permission given, ContextCompat registers the
        // receiver with its own not-exported permission. Otherwise only bit 1 of flags is passed on.
        if ((flags & 4) != 0 && str == null) {
            return ContextCompat.registerReceiver(context, receiver, intentFilter, str, handler, flags);
        }
        return context.registerReceiver(receiver, intentFilter, str, handler, flags & 1);
    }

    public static ComponentName startForegroundServiceCompat(Context c, Intent intent) {
        return c.startForegroundService(intent);
    }
}
