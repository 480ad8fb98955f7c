package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zalvolia.geo.location.TrackLocationService;

import io.objectbox.BoxStore;

/**
 * Account helpers.
 */
public final class ClassNames {
    private ClassNames() {
    }

    /**
     * Logs this device out of its account: tracking stops (the alarm is cancelled and the tracking
     * service told to stop), the credentials, the session and the tracking settings of the account
     * are removed, and everything stored for it (teams, fences, tracks, events, time sheets) is
     * deleted.
     */
    public static void logout(Context context, ClientConfig settings, BoxStore storage, SessionManager sessionManager) {
        AlarmScheduler.cancel(context);
        context.startService(new Intent("com.zalvolia.geo.location.action.stop")
                .setClass(context, TrackLocationService.class));
        settings.preferences.edit()
                .remove("wmid")
                .remove("shared_secret")
                .remove("c4dBk3GXg")
                .remove("wMTHFtXB")
                .remove("6NebuH4w")
                .commit();
        sessionManager.store.sessionId = null;
        storage.removeAllObjects();
    }
}
