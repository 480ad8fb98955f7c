/*
 * Both builders add NEW_TASK, because the intents are started from a notification and not from
 * inside an activity. Both are immutable, and an existing matching intent keeps its identity but
 * gets the new extras.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The incoming event notification's intents: an activity of the app with extras, or an address.
 */
public final class PendingIntents {
    private PendingIntents() {
    }

    public static PendingIntent forClass(Context context, Class<?> activity, int requestCode, Bundle extras) {
        Intent intent = new Intent(context, activity).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Different request codes keep the two actions' intents apart even when they open the same
        // activity.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent forUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
