/*
 * Checks whether the device has an active, available network, by default using the application
 * context.
 */
package com.solnero.androidvideochanger.record.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnero.androidvideochanger.main.App;

import org.jetbrains.annotations.NotNull;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(App.getInstance());
    }

    public static boolean isNetworkAvailable(@NotNull Context context) {
        // Null is still checked despite the annotation, and is reported as no network.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isAvailable();
    }


}
