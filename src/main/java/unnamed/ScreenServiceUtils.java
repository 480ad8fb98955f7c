package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The incoming location request screen (IncomingEventScreenService).
 */
public final class ScreenServiceUtils {
    private ScreenServiceUtils() {
    }

    public static void stopIncomingScreen(Context context) {
        context.stopService(new Intent().setClassName(context, "com.zalvolia.my.svc.IncomingEventScreenService"));
    }
}
