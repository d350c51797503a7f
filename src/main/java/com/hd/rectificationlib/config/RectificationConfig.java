/*
 * Fluent builder bound to a host activity: setChannel and setAppInfo copy values into AppConfig's
 * static fields and return this for chaining, and launchEditData then opens
 * RectificationEditDataActivity. The values live in AppConfig, so set them before the launch if
 * the opened screen needs them.
 */
package com.hd.rectificationlib.config;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.RectificationEditDataActivity;

public class RectificationConfig {

    private AppCompatActivity activity;

    public RectificationConfig(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static RectificationConfig create(AppCompatActivity activity){
        return new RectificationConfig(activity);
    }

    public RectificationConfig setChannel(String channel){
        AppConfig.setChannel(channel);
        return this;
    }
    public RectificationConfig setAppInfo(String appId, String appKey, String appSecret, String appName){
        AppConfig.setAppId(appId);
        AppConfig.setAppKey(appKey);
        AppConfig.setAppSecret(appSecret);
        AppConfig.setAppName(appName);
        return this;
    }

    public void launchEditData(){
        Intent intent=new Intent(activity, RectificationEditDataActivity.class);
        // Request code 2000 is the code the host activity's onActivityResult receives with this
        // screen's result.
        activity.startActivityForResult(intent,2000);
    }


    public enum LoginType{
        WE_CHAT,
        PHONE_NUMBER,
        QQ,
    }
}
