package unnamed;

import android.app.ActivityManager;

import com.zalvolia.geo.R;

/**
 * The recents-screen entry of the app's activities: their title with the launcher icon.
 */
public final class TaskDescriptionHelper {
    private TaskDescriptionHelper() {
    }

    public static ActivityManager.TaskDescription create(String title) {
        return new ActivityManager.TaskDescription(title, R.mipmap.ic_launcher);
    }
}
