package com.solnero.androidvideochanger.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.utils.SignUtils;
import com.hd.rectificationlib.dialog.PolicyDialog;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeParentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.analytics.DeviceIdentity;
import privacy.PrivacyConsent;
import server.StandInServerRule;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

/** The start as Android does it: the manifest's application, then its launcher, then home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherAsksForConsentThenGoesOn() throws Exception {
        // The manifest's application is already created at this point, and it must register itself
        // as the instance and set up wxApi and its encoding limits.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertNotNull(App.wxApi);
        assertTrue(app.maxFrameRate > 0 && app.maxBitrate > 0);

        // a normal permission, which a device grants at install (the statistics SDK checks it before sending)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent comes from the manifest, so this checks which activity is declared
        // as the launcher.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only fragments that are PolicyDialog are taken; if there are several, the last one found
        // is kept.
        PolicyDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialog) {
                dialog = (PolicyDialog) fragment;
            }
        }
        assertNotNull("the privacy policy is asked first", dialog);
        assertFalse(PrivacyConsent.create(app).isAgreed());

        // This counts the time requests made before consent, so the wait below detects the one
        // that agreeing starts.
        int timeAsked = lines("utctime.txt").size();
        View agree = dialog.requireView().findViewById(R.id.agreenView);
        JobSteps.touch(agree);
        assertTrue(PrivacyConsent.create(app).isAgreed());
        // Agreeing both records consent and finishes the launcher.
        assertTrue(activity.isFinishing());
        assertNotNull("the login library is started", LoginManager.getInstance().getConfig());

        // As on a device, the editor SDKs keep their files on mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The time request runs in the background, so the test polls for a new line instead of
        // checking once.
        waitFor("the login library's time", () -> lines("utctime.txt").size() > timeAsked);
        // A fresh count lets the later wait detect home's own time request.
        int timeKnown = lines("utctime.txt").size();
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        boolean tabs = false;
        for (Fragment fragment : homeActivity.getSupportFragmentManager().getFragments()) {
            // The screen counts only if a HomeParentFragment is attached; other fragments do not
            // count.
            tabs |= fragment instanceof HomeParentFragment && fragment.isAdded();
        }
        assertTrue("the home screen shows its tabs", tabs);
        assertNull("home draws its own title row, with no app bar above it", homeActivity.getSupportActionBar());
        AppSteps.closeStartPopup();

        // in the background: home syncs the time with the server again, and the statistics events
        // (home's activity event, naming the channel of the manifest's meta-data) reach the stats server's /sa
        waitFor("the time asked again and home's event posted", () -> lines("utctime.txt").size() > timeKnown
                && String.join("\n", lines("sa.txt")).contains("\"event\":\"HdEventActivity\""));
        // The channel is read from the manifest's meta-data, so the event must carry the same
        // value the build declares.
        String channel = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("SENSORS_CHANNEL");
        assertFalse(channel.isEmpty());
        assertTrue(String.join("\n", lines("sa.txt")).contains("\"hd_channel\":\"" + channel + "\""));

        // Signed requests name the device by the id the start made and kept: the phone page's image
        // code (asked when a number asks again for its SMS) is kept for that id in the server's imgcode.txt.
        JobSteps.tap(homeActivity.getWindow().getDecorView(), R.id.menu_mine);
        JobSteps.tap(homeActivity.getWindow().getDecorView(), R.id.mine_user);
        android.app.Activity loginScreen = JobSteps.next(homeActivity);
        JobSteps.tap(loginScreen.getWindow().getDecorView(), R.id.check_box);
        JobSteps.tap(loginScreen.getWindow().getDecorView(), R.id.btn_login);
        android.app.Activity phonePage = JobSteps.next(loginScreen);
        ((android.widget.EditText) phonePage.findViewById(R.id.et_phone)).setText("13912340021");
        JobSteps.tap(phonePage.getWindow().getDecorView(), R.id.cb_auth);
        JobSteps.tap(phonePage.getWindow().getDecorView(), R.id.tv_get_code);
        View getCode = phonePage.findViewById(R.id.tv_get_code);
        waitFor("the SMS is sent and the countdown runs", () -> !getCode.isEnabled()
                && lines("sms.txt").stream().anyMatch(line -> line.startsWith("13912340021 ")));
        // This moves virtual time 61 seconds, past the countdown, so the get-code button takes a
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        JobSteps.tap(phonePage.getWindow().getDecorView(), R.id.tv_get_code);
        // On the second request, the server draws an image code and writes it with the device it
        // was made for.
        waitFor("the image code is drawn", () -> !lines("imgcode.txt").isEmpty());
        String line = lines("imgcode.txt").get(0);
        // Each line begins with the device's name, followed by a space.
        String device = line.substring(0, line.indexOf(' '));
        // The first assertion rules out a hash of an empty id; the second ties the name to the id
        // that the start kept.
        assertNotEquals(SignUtils.md5(""), device);
        assertEquals(SignUtils.md5(DeviceIdentity.getDeviceId()), device);
    }

    /** The lines the stand-in server kept in its data folder's file. */
    private static List<String> lines(String name) {
        try {
            File f = new File(StandInServerRule.data(), name);
            // If the server has not written the file yet, the list is empty rather than an error,
            // so a wait can keep polling.
            return f.isFile() ? Files.readAllLines(f.toPath()) : List.of();
        } catch (IOException e) {
            // An I/O failure is rethrown unchecked so that this helper can be used inside waitFor
            // lambdas.
            throw new UncheckedIOException(e);
        }
    }
}
