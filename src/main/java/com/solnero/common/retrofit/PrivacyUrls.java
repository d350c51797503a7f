package com.solnero.common.retrofit;

import app.common.AppConfig;

/**
 * Base addresses of the H5 pages; callers append the query ("p=...").
 */
public class PrivacyUrls {

    public static String getShareBaseUrl() {
        return AppConfig.H5PageUrl + "/share?";
    }

    public static String getPersonalBaseUrl() {
        return AppConfig.H5PageUrl + "/personal?";
    }

    public static String getPracyBaseUrl() {
        return AppConfig.H5PageUrl + "/privacy?";
    }
}
