/*
 * Wraps SharedPreferences for string reads and writes. A read returns defaultValue when the key is
 * absent.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences.
 */
public final class KeyValueStore {
    public final SharedPreferences preferences;

    public KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() saves in the background, so the value reads back at once but may not be on disk
        // yet.
        preferences.edit().putString(key, value).apply();
    }
}
