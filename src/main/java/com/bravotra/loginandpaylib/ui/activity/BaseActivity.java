/*
 * Gives subclasses of BaseHelper one LoadingDialog, built in onCreate, behind the showLoading and
 * hideLoading hooks. Both hooks do nothing once the activity is finishing and only act when the
 * dialog's showing state differs from the one asked for. onDestroy dismisses any dialog still up.
 */
package com.bravotra.loginandpaylib.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bravotra.loginandpaylib.core.BaseHelper;

import ui.LoadingDialog;

public abstract class BaseActivity extends BaseHelper {
    private LoadingDialog loadingDialog;

    @Override
    protected void hideLoading() {
        // Once the activity is finishing, a showing dialog is dismissed in onDestroy instead.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog exists only from here on, so showLoading and hideLoading must not run before
        // onCreate.
        loadingDialog = new LoadingDialog(this, null);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
