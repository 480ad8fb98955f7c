/*
 * Stops the incoming event screen service with an explicit intent that names its class. The class
 * has no instances.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zalvolia.my.svc.IncomingEventScreenService;

/**
 * The incoming location request screen (IncomingEventScreenService).
 */
public final class ScreenServiceUtils {
    private ScreenServiceUtils() {
    }

    public static void stopIncomingScreen(Context context) {
        context.stopService(new Intent(context, IncomingEventScreenService.class));
    }
}
