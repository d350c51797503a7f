/*
 * Tests the phone login page's refusals against the class-wide test server, all starting from
 * HomeActivity through FromMineTab's startHome and next. Each test opens the phone page, ticks its
 * agreement box first, then taps with tap's 600 ms gap and reads the answer from the latest toast.
 * Requests answer off the main thread, so results are awaited with waitFor rather than read at
 * once. Server state is read back through StandInServerRule.smsCode and the imgcode.txt in the
 * server's data directory.
 */
package com.solnero.androidvideochanger.mine;

import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import server.StandInServerRule;

/**
 * The phone page's answers to a bad number and to a wrong SMS code (the server's 12007); a second
 * SMS for a number asks for the image code (the server's 28001); WeChat and QQ login without their apps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends FromMineTab {

    @Test
    public void badNumberAndWrongCodeKeepTheUserSignedOut() throws Exception {
        // startHome must come first: it sets home, which launchLogin uses and next reads the
        // started intent from.
        startHome();
        LoginManager.getInstance().launchLogin(home);
        Activity phonePage = next(home);
        // Every test here ticks the agreement box before any other tap on the page.
        tap(phonePage.findViewById(R.id.cb_auth));

        // The phone field is still empty here, so asking for a code gets the bad-number toast.
        tap(phonePage.findViewById(R.id.tv_get_code));
        assertEquals("请输入正确的手机号", lastToast());
        // Without the reset, the assert below would pass on this toast even if the login tap
        // showed nothing, since it expects the same text.
        ShadowToast.reset();
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText("12912345678");
        ((EditText) phonePage.findViewById(R.id.et_code)).setText("123456");   // the login button takes taps once a code is in
        // The number has 11 digits yet still gets the bad-number toast, so the page's check is
        // more than a length check.
        tap(phonePage.findViewById(R.id.tv_login));
        assertEquals("请输入正确的手机号", lastToast());

        // The server is a class rule, shared by every test in this class and keyed by number, so a
        // number used nowhere else means the wait below sees only this test's code.
        String phone = "13912340004";
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText(phone);
        tap(phonePage.findViewById(R.id.tv_get_code));
        // Polls until the server has recorded a code for the number; the checked IOException is
        // rethrown as AssertionError because the lambda cannot throw it.
        waitFor("the SMS code", () -> {
            try {
                return StandInServerRule.smsCode(phone) != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        String sent = StandInServerRule.smsCode(phone);
        assertNotNull(sent);
        ((EditText) phonePage.findViewById(R.id.et_code)).setText(sent.equals("000000") ? "111111" : "000000");
        // Clears earlier toasts so the wait below ends only on the answer to this login.
        ShadowToast.reset();
        tap(phonePage.findViewById(R.id.tv_login));
        waitFor("the wrong code's toast", () -> lastToast() != null);
        assertEquals("验证码错误", lastToast());
        // The user stays signed out after the refused code; getValue is expected to hold a user
        // object even when signed out.
        assertFalse(LoginManager.getInstance().getUserLiveData().getValue().isLogin());
    }

    @Test
    public void weChatAndQqWithoutTheirAppsSaySo() throws Exception {
        startHome();
        // This entry is the Mine tab's user row, which opens the login screen instead of the phone
        // page.
        tap(mineTab().findViewById(R.id.mine_user));
        Activity loginScreen = next(home);
        tap(loginScreen.findViewById(R.id.check_box));
        // The test environment installs no other apps, so the check finds the app missing and
        // shows its hint.
        tap(loginScreen.findViewById(R.id.btn_wx_login));
        assertEquals(home.getString(R.string.wechat_not_install), lastToast());

        // The phone page's own icons are checked too; they use the login library's strings, not
        // the app's.
        LoginManager.getInstance().launchLogin(home);
        Activity phonePage = next(home);
        tap(phonePage.findViewById(R.id.cb_auth));
        tap(phonePage.findViewById(R.id.iv_wechat_login));
        assertEquals(home.getString(R.string.loginlib_wx_uninstalled_hint), lastToast());
        tap(phonePage.findViewById(R.id.iv_qq_login));
        assertEquals(home.getString(R.string.loginlib_QQ_uninstalled_hint), lastToast());
    }

    @Test
    public void askingAgainForAnSmsShowsTheImageCodeAndOnlyTheRightOneSendsIt() throws Exception {
        startHome();
        LoginManager.getInstance().launchLogin(home);
        Activity phonePage = next(home);
        tap(phonePage.findViewById(R.id.cb_auth));
        String phone = "13912340007";
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText(phone);
        tap(phonePage.findViewById(R.id.tv_get_code));
        // Waits for both the code and the disabled button, so the countdown has surely started
        // before the clock is moved on.
        waitFor("the SMS code and the countdown", () -> sms(phone) != null && !phonePage.findViewById(R.id.tv_get_code).isEnabled());
        String first = sms(phone);
        assertNotNull(first);

        // the code didn't come: after the 60 s countdown the user asks again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Clears the toasts so the one asserted below comes from this second request.
        ShadowToast.reset();
        tap(phonePage.findViewById(R.id.tv_get_code));
        ImageView picture = phonePage.findViewById(R.id.iv_image_code);
        // The picture is fetched from the server, so it may arrive after the tap returns.
        waitFor("the image code", () -> picture.getDrawable() != null);
        assertEquals(home.getString(R.string.loginlib_input_img_code), lastToast());
        assertEquals(View.VISIBLE, phonePage.findViewById(R.id.ll_img).getVisibility());
        assertNotNull("the image code shows", picture.getDrawable());
        String shown = imageCode();

        EditText imageField = phonePage.findViewById(R.id.et_img_code);
        // A wrong image code made the same way as the wrong SMS code: 1111 if the server drew
        // 0000, otherwise 0000.
        imageField.setText(shown.equals("0000") ? "1111" : "0000");
        ShadowToast.reset();
        tap(phonePage.findViewById(R.id.tv_get_code));
        waitFor("the wrong image code's toast", () -> lastToast() != null);
        assertEquals(home.getString(R.string.loginlib_img_code_error), lastToast());
        // The SMS code is unchanged, which shows the wrong image code sent no new SMS.
        assertEquals(first, sms(phone));

        imageField.setText(shown);
        tap(phonePage.findViewById(R.id.tv_get_code));
        // the SMS is sent and the page's loading spinner closes
        waitFor("a second SMS code", () -> !first.equals(sms(phone)) && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) phonePage.findViewById(R.id.et_code)).setText(sms(phone));
        tap(phonePage.findViewById(R.id.tv_login));
        waitFor("the sign-in", () -> LoginManager.getInstance().getUserLiveData().getValue().isLogin());
        assertTrue("signed in", LoginManager.getInstance().getUserLiveData().getValue().isLogin());
    }

    /**
     * Wraps the IOException so the helper can be called inside waitFor lambdas; it returns null
     * until the server has a code for the number.
     */
    private static String sms(String phone) {
        try {
            return StandInServerRule.smsCode(phone);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The digits of the last image code the server drew (its imgcode.txt, "device code" lines). */
    private static String imageCode() throws java.io.IOException {
        // Reads every line of the file; an empty file would make the get below throw
        // IndexOutOfBoundsException.
        List<String> lines = Files.readAllLines(new File(StandInServerRule.data(), "imgcode.txt").toPath(), StandardCharsets.UTF_8);
        String last = lines.get(lines.size() - 1);
        // Keeps the text after the last space; for a line "abc 1234" this gives "1234".
        return last.substring(last.lastIndexOf(' ') + 1);
    }
}
