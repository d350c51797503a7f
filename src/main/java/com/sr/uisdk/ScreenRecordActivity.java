/*
 * Hosts a single RecordFragment in contentLayout and relays activity results and permission
 * results to it. The fragment reference is set in onCreate and cleared in onDestroy, so results
 * that arrive after destruction go nowhere.
 */
package com.sr.uisdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.sr.uisdk.fragment.RecordFragment;
import com.alvaza.base.lib.utils.StatusBarUtil;

import com.solnero.androidvideochanger.R;

public class ScreenRecordActivity extends BaseActivity {

    private RecordFragment recordFragment;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (recordFragment != null) {
            // The relay lets the fragment handle results for requests that were made through this
            // activity.
            recordFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_record_layout);
        StatusBarUtil.setImmersiveStatusBar(this, false);
        // A new fragment is created on every onCreate; replace swaps out any fragment the
        // container already holds, such as one restored after recreation.
        recordFragment = RecordFragment.newInstance();
        changeFragment(R.id.contentLayout, recordFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference stops late callbacks from reaching a fragment of a destroyed
        // activity.
        recordFragment = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (recordFragment != null) {
            // The fragment receives the same arrays the system passed, after super has done its
            // own dispatch.
            recordFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
