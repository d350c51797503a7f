package com.solnero.androidvideochanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServerRule;

/** The phone page's answers to a bad number and to a wrong SMS code (the server's 12007); WeChat and QQ login without their apps. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends FromMineTab {

    @Test
    public void badNumberAndWrongCodeKeepTheUserSignedOut() throws Exception {
        startHome();
        LoginManager.getInstance().launchLogin(home);
        Activity phonePage = next(home);
        tap(phonePage.findViewById(R.id.cb_auth));

        tap(phonePage.findViewById(R.id.tv_get_code));
        assertEquals("Invalid account", lastToast());
        ShadowToast.reset();
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText("12912345678");
        tap(phonePage.findViewById(R.id.tv_login));
        assertEquals("Invalid account", lastToast());

        String phone = "13912340004";
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText(phone);
        tap(phonePage.findViewById(R.id.tv_get_code));
        waitFor(() -> {
            try {
                return StandInServerRule.smsCode(phone) != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        String sent = StandInServerRule.smsCode(phone);
        assertNotNull(sent);
        ((EditText) phonePage.findViewById(R.id.et_code)).setText(sent.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        tap(phonePage.findViewById(R.id.tv_login));
        waitFor(() -> lastToast() != null);
        assertEquals("Sms code error", lastToast());
        assertFalse(LoginManager.getInstance().getUserLiveData().getValue().isLogin());
    }

    @Test
    public void weChatAndQqWithoutTheirAppsSaySo() throws Exception {
        startHome();
        tap(mineTab().findViewById(R.id.mine_user));
        Activity loginScreen = next(home);
        tap(loginScreen.findViewById(R.id.check_box));
        tap(loginScreen.findViewById(R.id.btn_wx_login));
        assertEquals(home.getString(R.string.wechat_not_install), lastToast());

        LoginManager.getInstance().launchLogin(home);
        Activity phonePage = next(home);
        tap(phonePage.findViewById(R.id.cb_auth));
        tap(phonePage.findViewById(R.id.iv_wechat_login));
        assertEquals(home.getString(R.string.loginlib_wx_uninstalled_hint), lastToast());
        tap(phonePage.findViewById(R.id.iv_qq_login));
        assertEquals(home.getString(R.string.loginlib_QQ_uninstalled_hint), lastToast());
    }
}
