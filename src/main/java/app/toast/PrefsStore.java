/*
 * A static wrapper over the default SharedPreferences. init must run before any put or get,
 * because both fields stay null until then. Each put commits at once through one shared editor.
 * Gets fall back to 0, false or the given default for a missing key.
 */
package app.toast;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class PrefsStore {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    static {
	new Gson();
    }

    public static void putString(String key, String value) {
	editor.putString(key, value);
	// commit writes synchronously, and its success result is not returned to the caller.
	editor.commit();
    }

    public static void putLong(String key, long value) {
	editor.putLong(key, value);
	editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
	editor.putBoolean(key, value);
	editor.commit();
    }

    public static void init(Context context) {
	// Later init calls change nothing, so the first context passed decides which store is used.
	if (prefs == null) {
	    prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    editor = prefs.edit();
	}
    }

    public static long getLong(String key) {
	return prefs.getLong(key, 0L);
    }

    public static boolean getBoolean(String key) {
	return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanOr(String key, boolean defaultValue) {
	return prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
	return prefs.getString(key, defaultValue);
    }
}
