package com.pelvovik.callback;

import android.content.Context;

/**
 * Asked when the user exports: the app answers with SdkEntry.onContinueExport (or
 * onContinueExportTemplate for a template), or leaves the export waiting.
 */
public interface IExportCallBack {
    void onExport(Context context);

    void onExportTemplate(Context context);
}
