package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvolia.my.svc.IncomingEventScreenService;

/**
 * Opens the incoming event's activity (foregroundRunClass) from IncomingEventScreenService (moved
 * out of the shrinker-merged DispatchRunnable, its case 2).
 */
public final class ForegroundRunTask implements Runnable {
    public final Object target;

    public ForegroundRunTask(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Context context = (IncomingEventScreenService) this.target;
        try {
            // Launches the foreground activity only while the watched component is not
            // active, so it is not started again over a running one.
            if (!IncomingEventLauncher.isActivityActive(context.getApplicationContext(), IncomingEventScreenService.defaultConfig.watchedComponent)) {
                Intent intent = new Intent(context.getApplicationContext(), IncomingEventScreenService.defaultConfig.foregroundRunClass);
                intent.putExtras(IncomingEventScreenService.defaultExtras);
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from
                // a service context rather than an activity.
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } catch (Throwable error) {
            Class runClass = IncomingEventScreenService.defaultConfig.foregroundRunClass;
            Log.e("IncomingEventScreenService",
                    "start foregroundRunClass error " + (runClass != null ? runClass.getCanonicalName() : null), error);
        }
    }
}
