/*
 * Writes a single string preference in one edit and applies it, so the call returns before the
 * value reaches disk.
 */
package common.util;

import android.content.SharedPreferences;

/**
 * Writes one string preference; apply() stores it asynchronously.
 */
public class PrefsWriter {

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
