package com.solnero.androidvideochanger.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.LoginManager;
import com.hd.rectificationlib.dialog.PolicyDialogLauncher;
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager;

import app.common.AppConfig;
import app.analytics.CustomerServiceHelper;
import app.analytics.DeviceIdentity;
import app.ralletia.RouteNavigator;
import privacy.PrivacyConsent;
import setup.LoginConfig;

/**
 * The launcher: asks for the user's consent to the privacy policy once, then starts the
 * analytics and the login library and opens the home screen. A restart after a crash ("crash" = 1) goes the same way.
 */
public class LaunchActivity extends AppCompatActivity implements PolicyDialogLauncher.PolicyDialogListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrivacyConsent.create(this).isAgreed()) {
            openHome();
        } else {
            PolicyDialogLauncher.create(this).setListener(this).show();
        }
    }

    private void openHome() {
        TaskTracker.INSTANCE.initTracking(getApplication());
        // The device id that every signed request names is made and kept once, after the consent.
        LoginManager.getInstance().init(getApplication(),
                new LoginConfig(AppConfig.WxAppId, AppConfig.QqAppId, PublicBeanManager.mProductInfo, DeviceIdentity.getDeviceUniqueId()));
        RouteNavigator.openHome(this);
        finish();
    }

    @Override
    public void onAgreed() {
        openHome();
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onPrivacyPolicyClick() {
        CustomerServiceHelper.INSTANCE.openPolicy(this);
    }

    @Override
    public void onUserAgreementClick() {
        CustomerServiceHelper.INSTANCE.openUsage(this);
    }
}
