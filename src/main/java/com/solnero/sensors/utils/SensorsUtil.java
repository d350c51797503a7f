/*
 * Small analytics helpers: looking up the device's Android ID and building page-view properties.
 */
package com.solnero.sensors.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtil {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // A failure while reading the ID gives an empty string, so this method never throws.
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Page-view properties of an activity: its page name as the title.
     */
    public static JSONObject buildPageProperties(String pageName) throws JSONException {
        JSONObject properties = new JSONObject();
        // The same name goes under the SDK's preset $title and under the app's own hd_title key.
        properties.put("$title", pageName);
        properties.put("hd_title", pageName);
        return properties;
    }
}
