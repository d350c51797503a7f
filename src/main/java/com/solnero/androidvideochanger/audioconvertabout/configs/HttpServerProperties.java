/*
 * Holds the server base addresses as public static strings and builds endpoint URLs from them;
 * each base passes once through AppConfig.serverUrl when the class loads. Endpoint methods read
 * the base through its getter and append a path on every call, so they pick up any later change to
 * the non-final fields. The bases given as literals end in a slash and the appended paths start
 * without one, so concatenation needs no separator.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs;

/**
 * 域名
 */
public class HttpServerProperties {
    /**
     * Private constructor: the class holds only static members and cannot be instantiated from
     * outside.
     */
    private HttpServerProperties() {
    }

    public static String BASE_URL = app.common.AppConfig.serverUrl("https://backend.converter.example/");
    public static String BASE_SPERK_URL = app.common.AppConfig.serverUrl("https://storage.converter.example/");
    public static String BASE_CLOUD_URL = app.common.AppConfig.serverUrl("https://storage.converter.example/");
    public static String BASE_TEXT_MATERIAL = app.common.AppConfig.serverUrl("https://accounts.vendor.example/");
    public static String Text2VoiceBaseUrl = app.common.AppConfig.serverUrl("http://accounts.vendor.example/");
    public static String BASE_URL_H5 = app.common.AppConfig.serverUrl("https://web.converter.example/");

    public static String BASE_URL() {
        return BASE_URL;
    }

    public static String BASE_SPERK_URL() {
        return BASE_SPERK_URL;
    }

    public static String BASE_CLOUD_URL() {
        return BASE_CLOUD_URL;
    }

    public static String BASE_TEXT_MATERIAL() {
        return BASE_TEXT_MATERIAL;
    }

    public static String BASE_OCPC = app.common.AppConfig.serverUrl("https://ocpc.adtracking.example/");

    public static String BASE_OCPC() {
        return BASE_OCPC;
    }


    public static String BASE_URL_H5() {
        return BASE_URL_H5;
    }

    /**
     * Example: the H5 base followed by hd_api/ gives the H5 payment address; the two share methods
     * work the same way with their own paths.
     */
    public static String BASE_URL_H5_PAY() {
        return BASE_URL_H5() + "hd_api/";
    }

    public static String BASE_URL_H5_PUBLIC_SHARE() {
        return BASE_URL_H5().concat("share/app_audio_share/");
    }

    public static String BASE_URL_H5_PRIVATE_SHARE() {
        return BASE_URL_H5() + "m/private-link";
    }

    /**
     * Unlike the other bases, this one is final and ends without a slash.
     */
    public static final String BASE_URL_BACKGROUND_MUSIC = app.common.AppConfig.serverUrl("http://media.converter.example/public/voice/music");

    public static String SAF_UPDATE() {
        return BASE_URL().concat("api/v4/quickocr");
    }

    //上传文件
    public static String UPLOAD_FILE() {
        return BASE_URL().concat("api/v4/uploadfile");
    }

    public static String UPLOAD_SHARE_FILE() {
        return BASE_URL().concat("api/v4/shareuploadfile");
    }

    public static String QIYU_CUSTOMER_SERVICE() {
        return app.common.AppConfig.serverUrl("https://ruanjian.qiyukf.com/client?k=YOUR_QIYU_APP_KEY&wp=1&qtype=YOUR_QIYU_QTYPE&gid=YOUR_QIYU_GROUP_ID&robotShuntSwitch=1");
    }
}
