package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification channels the incoming event screen posts on.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /**
     * Makes the channel (high importance, named by its id) when the app has not made it.
     */
    public static void ensureChannel(NotificationManager manager, String channelId) {
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
