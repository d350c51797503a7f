/*
 * Process-wide singleton holding the noise-suppression switch, backed by the "profile" shared
 * preferences under the "key_ns_enable" key. loadSettings must run before setNsEnabled, because
 * prefs stays null until then.
 */
package com.solnero.androidvideochanger.record.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class NoiseSettings {
    private static final NoiseSettings INSTANCE = new NoiseSettings();

    private final String logTag = NoiseSettings.class.getSimpleName();
    private SharedPreferences prefs;

    /**
     * Starts as true, matching the default used when the preference has never been saved.
     */
    private boolean nsEnabled = true;

    private NoiseSettings() {
    }

    public static  NoiseSettings getInstance() {
        return INSTANCE;
    }

    public  boolean getNsEnabled() {
        return nsEnabled;
    }

    public void loadSettings(Context context) {
        final String profileName = "profile";
        prefs = context.getSharedPreferences(profileName, Context.MODE_PRIVATE);
        nsEnabled = prefs.getBoolean("key_ns_enable", true);
    }

    public  void setNsEnabled(boolean enable) {
        Log.d(logTag, "setEnableNs " + enable);
        nsEnabled = enable;

        // apply() writes to disk asynchronously, but the in-memory flag is already updated for
        // later reads.
        prefs.edit().putBoolean("key_ns_enable", enable).apply();
    }
}
