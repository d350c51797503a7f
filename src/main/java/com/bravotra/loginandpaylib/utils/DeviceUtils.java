/*
 * Answers device questions: whether a package is installed (by asking PackageManager for its
 * info), the model name from Build, and the ANDROID_ID setting.
 */
package com.bravotra.loginandpaylib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts for orders and for the WeChat and QQ logins.
 */
public class DeviceUtils {

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and the
            // catch turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null; this maps that to "", so callers never get
        // null from this method.
        return id == null ? "" : id;
    }
}
