/*
 * Reads and writes int values in one private SharedPreferences file chosen by name.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values kept in the private SharedPreferences of the given name.
 */
public class StorageUtil {
    private SharedPreferences preferences;

    public StorageUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setInt(String key, int value) {
        // apply() writes to disk in the background, but getInt sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
