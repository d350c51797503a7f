/*
 * Holds process-wide app settings in static fields, so any class can read them without passing an
 * instance around. RectificationConfig writes the channel and app credentials through these
 * setters, and readers see whatever value was set last. A later call overwrites an earlier one,
 * and a field that is never set stays null or 0.
 */
package com.hd.rectificationlib.config;

import android.graphics.Color;

public class AppConfig {

    private static String appName;
    private static String channel;
    private static String appKey;
    private static String appSecret;
    private static String appId;
    private static long startTime;
    /**
     * Defaults to a dark grey until setTitleColor replaces it.
     */
    private static int titleColor= Color.parseColor("#393939");
    /**
     * Phone-number login is the default until setLoginType is called.
     */
    private static RectificationConfig.LoginType loginType = RectificationConfig.LoginType.PHONE_NUMBER;
    public static String appChannelKey="appChannel";

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
    }

    public static void setAppKey(String appKey) {
        AppConfig.appKey = appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static long getStartTime() {
        return startTime;
    }


    public static int getTitleColor() {
        return titleColor;
    }

    public static String getAppKey(){
          return appKey;
    }

    public static void setLoginType(RectificationConfig.LoginType loginType) {
        AppConfig.loginType = loginType;
    }

    public static void setAppId(String appId) {
        AppConfig.appId = appId;
    }

    public static void setTitleColor(int titleColor) {
        AppConfig.titleColor = titleColor;
    }

    public static void setAppSecret(String appSecret) {
        AppConfig.appSecret = appSecret;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getChannel() {
        return channel;
    }

    public static RectificationConfig.LoginType getLoginType() {
        return loginType;
    }

    public static void setAppName(String appName) {
        AppConfig.appName = appName;
    }
}
