/*
 * Static wrapper around a single SharedPreferences file chosen by init. Every accessor reads the
 * prefs field, so init must run first, otherwise the calls throw a NullPointerException.
 */
package com.elvivik.allcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public class SharedPrefs {
    /**
     * Set only by init. A later init call replaces it with the file named by the new prefix.
     */
    private static SharedPreferences prefs;
    private static Gson gson = new Gson();
    public static void init(@NotNull Context context, String btPrefix) {
        prefs = context.getSharedPreferences(btPrefix, Context.MODE_PRIVATE);
    }
    public static void putString2(String key, String value) {
        // apply writes asynchronously, so the value is visible to reads at once but may not yet be
        // on disk.
        prefs.edit().putString(key, value).apply();
    }
    public static void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }
}
