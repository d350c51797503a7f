package com.solnero.androidvideochanger.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravotra.loginandpaylib.LoginManager;
import com.hd.rectificationlib.dialog.PolicyDialog;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privacy.PrivacyConsent;

/** The start as Android does it: the manifest's application, then its launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherAsksForConsentThenGoesOn() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertNotNull(App.wxApi);
        assertTrue(app.maxFrameRate > 0 && app.maxBitrate > 0);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PolicyDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialog) {
                dialog = (PolicyDialog) fragment;
            }
        }
        assertNotNull("the privacy policy is asked first", dialog);
        assertFalse(PrivacyConsent.create(app).isAgreed());

        View agree = dialog.requireView().findViewById(R.id.agreenView);
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyConsent.create(app).isAgreed());
        assertTrue(activity.isFinishing());
        assertNotNull("the login library is started", LoginManager.getInstance().getConfig());
    }
}
