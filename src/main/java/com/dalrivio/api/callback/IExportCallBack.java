package com.dalrivio.api.callback;

import android.content.Context;

/**
 * Asked before an export goes on: the app answers through BaseSdkEntry.onContinueExport, or
 * leaves the export waiting. result says which limit applies (3 and 4 are the trial kinds).
 */
public interface IExportCallBack {
    void onExport(Context context, int requestCode, int result);
}
