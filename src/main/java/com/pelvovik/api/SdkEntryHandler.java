package com.pelvovik.api;

import android.content.Context;

import com.pelvovik.callback.IExportCallBack;

/**
 * Passes the editor's export click to the app's export callback, which answers through
 * SdkEntry.onContinueExport.
 */
public class SdkEntryHandler {
    private static final SdkEntryHandler INSTANCE = new SdkEntryHandler();

    public static SdkEntryHandler getInstance() {
        return INSTANCE;
    }

    public void onExportClick(Context context) {
        IExportCallBack callBack = SdkEntry.getExportCallBack();
        if (callBack != null) {
            callBack.onExport(context);
        }
    }
}
