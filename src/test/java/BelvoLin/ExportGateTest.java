/*
 * Drives the export gate through four successive states of one user in a single test method: the
 * free popup, the one-time trial prompt, the cashier, and VIP. The gate reports each decision
 * through a callback whose values are collected in answers. Each dialog is answered by tapping one
 * of its buttons after the main looper is idled. The steps share the answers list and the stored
 * compress-once flag, so they must run in this order.
 */
package BelvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import setup.LoginConfig;
import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.dalrivio.api.BaseSdkEntry;
import com.google.gson.Gson;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.FeatureFlags;
import app.toast.PrefsStore;
import app.user.UserHelper;

/**
 * The export gate of the editing screens (EditorLauncher.initSdks) branch by branch: an unpaid
 * user gets the popup and goes on with the watermark; with the compress try unused, the trial
 * prompt, whose try is then spent; with it spent, the cashier and no export; a VIP user exports at
 * once without the watermark.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportGateTest {

    @Test
    public void eachBranchOfTheGate() throws Exception {
        System.setProperty("app.server", "http://127.0.0.1:9");
        Application app = RuntimeEnvironment.getApplication();
        // Login is set up before initSdks runs, and the user starts out without VIP, as the
        // assertion below checks.
        LoginManager.getInstance().init(app, new LoginConfig("", "", "product", "device-1"));
        // Storage permission and mounted external storage are put in place before initSdks runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditorLauncher.initSdks(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        assertFalse(FeatureFlags.INSTANCE.isFeatureThree());

        BaseSdkEntry.requestExport(screen, 0, 0, answers::add);
        // The popup appears only once queued main-looper work has run, and no answer is delivered
        // until one of its buttons is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
        com.solnero.androidvideochanger.convert.JobSteps.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        // The popup's left button answers true, which continues with the watermark.
        assertEquals(Arrays.asList(true), answers);

        assertFalse(PrefsStore.getBoolean(UserHelper.INSTANCE.getCompressOnceKey()));
        // With the try unused, the arguments 1, 3 lead to the trial prompt; tapping tv_left
        // answers false and marks the try as spent.
        BaseSdkEntry.requestExport(screen, 1, 3, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        com.solnero.androidvideochanger.convert.JobSteps.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        assertEquals(Arrays.asList(true, false), answers);
        assertTrue(PrefsStore.getBoolean(UserHelper.INSTANCE.getCompressOnceKey()));

        // The same kind of request after the try is spent starts the cashier screen, and the
        // callback receives nothing, so answers stays at two.
        BaseSdkEntry.requestExport(screen, 1, 4, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        Intent cashier = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.solnero.androidvideochanger.mine.cashier.CashierActivity", cashier.getComponent().getClassName());
        assertEquals(2, answers.size());

        // VIP ends 40 days from now in epoch seconds, that is 40 × 24 × 3600 = 3,456,000 s ahead.
        long vipUntil = System.currentTimeMillis() / 1000 + 40L * 24 * 3600;
        LoginResp login = new Gson().fromJson("{\"code\":10000,\"userinfo\":{\"username\":\"vip\",\"usertoken\":\"t\","
                + "\"accounttype\":1,\"vip\":[{\"auth_type\":1,\"auth_value\":" + vipUntil + ",\"id\":1}]}}", LoginResp.class);
        LoginManager.getInstance().getUserLiveData().setValue(login.getUserinfo());
        assertTrue(FeatureFlags.INSTANCE.isFeatureThree());
        // For a VIP user the answer false arrives without idling the looper, and no dialog is
        // shown.
        BaseSdkEntry.requestExport(screen, 1, 4, answers::add);
        assertEquals(Arrays.asList(true, false, false), answers);
    }
}
