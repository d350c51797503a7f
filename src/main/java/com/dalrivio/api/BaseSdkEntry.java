package com.dalrivio.api;

import android.content.Context;

import com.dalrivio.api.callback.IExportCallBack;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;

/**
 * Entry of the camera and lite SDK: it is initialized once with the app's keys and paths, holds
 * the configuration service, and gates every export through the app's export callback.
 */
public class BaseSdkEntry {

    /**
     * What a screen does once the app lets its export go on.
     */
    public interface ExportContinuation {
        void onContinue(boolean withWatermark);
    }

    private static SdkService sSdkService;
    private static IExportCallBack sExportCallBack;
    private static ExportContinuation sPendingExport;
    private static String sCachePath;
    private static String sAppKey;
    private static String sAliAppKey;
    private static String sAliAccessKeyId;
    private static String sAliAccessKeySecret;

    public static boolean initialize(Context context, String cachePath, String appKey, String appSecret,
                                     String licenseKey, IExportCallBack exportCallBack) {
        sCachePath = cachePath;
        sAppKey = appKey;
        sExportCallBack = exportCallBack;
        // The working folders of the SDK screens live under the cache path.
        PathUtils.initialize(context, cachePath != null ? new File(cachePath) : null);
        if (sSdkService == null) {
            sSdkService = new SdkService();
        }
        return true;
    }

    public static boolean isInitialized() {
        return sSdkService != null;
    }

    public static SdkService getSdkService() {
        return sSdkService;
    }

    public static String getCachePath() {
        return sCachePath;
    }

    public static void setALIKey(String appKey, String accessKeyId, String accessKeySecret) {
        sAliAppKey = appKey;
        sAliAccessKeyId = accessKeyId;
        sAliAccessKeySecret = accessKeySecret;
    }

    /**
     * Asks the app's export callback before an export. The continuation runs only when the app
     * answers with onContinueExport; without a callback nothing is exported.
     */
    public static void requestExport(Context context, int requestCode, int result, ExportContinuation continuation) {
        sPendingExport = continuation;
        if (sExportCallBack != null) {
            sExportCallBack.onExport(context, requestCode, result);
        }
    }

    /**
     * The app's answer to IExportCallBack.onExport: the waiting export goes on, with the watermark
     * when withWatermark is true.
     */
    public static void onContinueExport(Context context, boolean withWatermark) {
        ExportContinuation pending = sPendingExport;
        sPendingExport = null;
        if (pending != null) {
            pending.onContinue(withWatermark);
        }
    }
}
