package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.hd.rectificationlib.dialog.PolicyDialog;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.LaunchActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import privacy.PrivacyConsent;

import java.util.function.BooleanSupplier;

/**
 * Phone sign-in against the stand-in backend: from the app's start, the login library's page asks
 * the server for an SMS code (api/v4/safsmsverify) and signs in with the code the server "sent"
 * (api/v4/safloginquick), which makes the phone a new account without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginJobTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The consent and the login live in process-wide singletons: undone, so the next test starts as a new install. */
    @After
    public void signOutAndWithdrawConsent() {
        LoginManager.getInstance().logout();
        PrivacyConsent.create(RuntimeEnvironment.getApplication()).setAgreed(false);
    }

    @Test
    public void phoneSignsInWithTheTextedCodeAsNewUserWithoutVip() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity start = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : start.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialog) {
                fragment.requireView().findViewById(R.id.agreenView).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The login library's entry, as the app's sign-in buttons call it: no one-tap login here,
        // so it opens the phone page.
        LoginManager.getInstance().launchLogin(home);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        Intent page = next != null ? next : shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), page.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String phone = "13912345678";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.cb_auth).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        String[] code = {null};
        waitFor(() -> {
            try {
                return (code[0] = StandInServerRule.smsCode(phone)) != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("the server texted a code", code[0]);

        ((EditText) login.findViewById(R.id.et_code)).setText(code[0]);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> LoginManager.getInstance().getUserLiveData().getValue().isLogin());

        UserInfo user = LoginManager.getInstance().getUserLiveData().getValue();
        assertTrue("signed in", user.isLogin());
        assertEquals(phone, user.getBindmobile());
        assertEquals(VipType.NONE, user.getVipType());
        assertTrue("the login page closes", login.isFinishing());
    }
}
