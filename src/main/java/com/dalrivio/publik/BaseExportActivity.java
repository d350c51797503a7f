package com.dalrivio.publik;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;

/**
 * Base of the screens that export: prepareExport asks the app's export callback first
 * (BaseSdkEntry.requestExport), and only the app's answer runs onExportVideo, with
 * withWatermark set as the app said.
 */
public abstract class BaseExportActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    /**
     * Set from the app's answer just before onExportVideo runs.
     */
    protected boolean withWatermark = true;

    public abstract ExportConfiguration getExportConfig();

    /**
     * Runs once the app lets the export go on.
     */
    public abstract void onExportVideo();

    protected void prepareExport() {
        prepareExport(0, 0);
    }

    /**
     * Asks the app's export callback with this request code and result; the export waits for its
     * answer.
     */
    protected void prepareExport(int requestCode, int result) {
        BaseSdkEntry.requestExport(this, requestCode, result, watermark -> {
            withWatermark = watermark;
            onExportVideo();
        });
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    protected void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void onToast(@StringRes int msgId) {
        onToast(getString(msgId));
    }
}
