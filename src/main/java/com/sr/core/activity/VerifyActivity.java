/*
 * Asks the system for screen-capture consent and passes the outcome to RecSdkService, then closes.
 * onCreate starts the consent request with code 1 only on a fresh start, meaning no saved state.
 * onActivityResult then starts the service with either the returned extras or a -1 result.
 * onDestroy sends the -1 result if no answer ever arrived, so an abandoned flow still reaches the
 * service. nGiveUpEnableCheck is set in onSaveInstanceState and cleared in onStart, and it blocks
 * both reports while an instance may be recreated.
 */
package com.sr.core.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.RecSdkService;
import com.alvaza.base.lib.utils.LogUtil;

/**
 * The MediaProjectionManager capture intent used in onCreate requires API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VerifyActivity extends Activity {

    /**
     * Read by both onActivityResult and onDestroy; true from onSaveInstanceState until the next
     * onStart.
     */
    private boolean nGiveUpEnableCheck = false;
    /**
     * Set as soon as any code-1 result arrives, denied or not, so onDestroy does not send a second
     * failure report.
     */
    private boolean isAuthSuccess = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.i("VerifyActivity","onActivityResult: "+requestCode+" "+resultCode+" nGiveUpEnableCheck:"+nGiveUpEnableCheck+" "+this+" data:"+intent);
        // Code 1 matches the request started in onCreate; other codes are ignored and do not
        // finish the activity.
        if (requestCode == 1) {
            isAuthSuccess = true;
            if (!nGiveUpEnableCheck) {
                Intent serviceIntent = new Intent(this, RecSdkService.class);
                // On RESULT_OK the extras are forwarded so the service can use the granted
                // capture.
                if (resultCode == RESULT_OK) {
                    serviceIntent.putExtra("sr_auth_bundle", intent.getExtras());
                } else {
                    // -1 is the same failure value onDestroy sends, so the service sees one value
                    // for both a denial and an abandoned request.
                    serviceIntent.putExtra("sr_auth_result", -1);
                }
                startServiceCompat(this, serviceIntent);
            }
            // The activity finishes after any code-1 result, even when the service start was
            // skipped.
            finish();
        }
    }

    private void startServiceCompat(@NonNull Context context, @NonNull Intent intent) {
        // From API 26 a background start is restricted, so startForegroundService is used, and the
        // started service must then promote itself to the foreground within the system's time
        // limit.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reset per creation so a recreated instance tracks its own result.
        isAuthSuccess = false;
        LogUtil.i("VerifyActivity","onCreate: "+this);
        // A non-null bundle means recreation after a state save. The capture intent is not
        // launched again, because the result of the earlier request is delivered to the new
        // instance.
        if (bundle != null) {
            String string = bundle.getString("data_key");
            LogUtil.i("VerifyActivity","onCreate:  " + string);
        } else {
            // Request code 1 is the only code onActivityResult acts on.
            startActivityForResult(((MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent(), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("VerifyActivity","onDestroy: " + nGiveUpEnableCheck+" "+isAuthSuccess+" "+this);
        // Reports failure only when no result arrived and state was not saved. An example is the
        // user leaving before answering.
        if (!(nGiveUpEnableCheck || isAuthSuccess)) {
            Intent intent = new Intent(this, RecSdkService.class);
            intent.putExtra("sr_auth_result", -1);
            startServiceCompat(this, intent);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the bundle's presence matters to onCreate; the "rotate" value is just logged.
        bundle.putString("data_key", "rotate");
        // Once state is saved, this instance reports nothing from onDestroy or later results
        // until it starts again.
        nGiveUpEnableCheck = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables reporting once the activity is visible again after a save that did not lead
        // to destruction.
        nGiveUpEnableCheck = false;
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
