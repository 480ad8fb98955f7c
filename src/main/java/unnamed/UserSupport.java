package unnamed;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Who the user is to the support side (crash reports): an id kept in the app's "wm-usersupport"
 * preferences, which App.onCreate sets.
 */
public final class UserSupport {
    public static SharedPreferences preferences;

    private UserSupport() {
    }

    /**
     * A random UUID made on first use and kept.
     */
    public static String userId() {
        String userId = preferences.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("user_id", userId).apply();
        }
        return userId;
    }
}
