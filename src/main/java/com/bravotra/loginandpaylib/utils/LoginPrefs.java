package com.bravotra.loginandpaylib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.google.gson.Gson;

/**
 * The login library's own preferences: the current user, the login type, the last login and the
 * server-minus-local time difference. init must run before any other method.
 */
public class LoginPrefs {

    private static final String NAME = "loginlib_prefs";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_LAST_LOGIN_MSG = "last_login_msg";
    private static final String KEY_DIFFERENT_TIME = "different_time";

    private static SharedPreferences prefs;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        prefs.edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply();
    }

    /** Never null: an empty UserInfo (not logged in) when none is stored. */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = gson.fromJson(prefs.getString(KEY_USER_INFO, null), UserInfo.class);
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static void saveLoginType(LoginType loginType) {
        prefs.edit().putString(KEY_LOGIN_TYPE, loginType.name()).apply();
    }

    public static LoginType getLoginType() {
        return LoginType.valueOf(prefs.getString(KEY_LOGIN_TYPE, LoginType.NONE.name()));
    }

    public static void saveLastLoginMsg(LastLoginMsg lastLoginMsg) {
        prefs.edit().putString(KEY_LAST_LOGIN_MSG, gson.toJson(lastLoginMsg)).apply();
    }

    /** Never null: a NONE entry when no login was saved yet. */
    public static LastLoginMsg getLastLoginMsg() {
        LastLoginMsg msg = gson.fromJson(prefs.getString(KEY_LAST_LOGIN_MSG, null), LastLoginMsg.class);
        return msg == null ? new LastLoginMsg(LoginType.NONE, null, null) : msg;
    }

    public static void saveDifferentTime(long seconds) {
        prefs.edit().putLong(KEY_DIFFERENT_TIME, seconds).apply();
    }

    public static long getDifferentTime() {
        return prefs.getLong(KEY_DIFFERENT_TIME, 0);
    }
}
