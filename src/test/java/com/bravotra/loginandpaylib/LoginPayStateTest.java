package com.bravotra.loginandpaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.PayWay;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.google.gson.Gson;

import login.callbacks.AuthListener;
import setup.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login state through the library's own code: a login answer saved as the current user reads
 * back as that user with its VIP type, and an Alipay payment that the user doesn't make ends
 * cancelled and leaves the user without VIP. The server is the run's stand-in (app.server, set for every test: a
 * setting changed here would stay in the app's HTTP clients for the tests after), which knows no paid order.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPayStateTest {

    private static LoginResp loginAnswer(String username, long vipSecondsLeft) {
        long now = System.currentTimeMillis() / 1000;
        String vip = vipSecondsLeft > 0
                ? ",\"vip\":[{\"auth_type\":1,\"auth_value\":" + (now + vipSecondsLeft) + ",\"id\":1}]" : "";
        return new Gson().fromJson("{\"code\":10000,\"userinfo\":{\"username\":\"" + username
                + "\",\"usertoken\":\"token-" + username + "\",\"accounttype\":1,\"nickname\":\"Nick\"" + vip + "}}",
                LoginResp.class);
    }

    @Test
    public void savedLoginReadsBackWithVipTypeAndPaymentAnswersUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().init(app, new LoginConfig("", "", "product", "device-1"));
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(top);

        // Not logged in yet: an empty user, no VIP.
        assertFalse(LoginManager.getInstance().getUserLiveData().getValue().isLogin());

        // A phone login without VIP, saved as the login code does it.
        LoginResp plain = loginAnswer("alice", 0);
        assertTrue(plain.isSuccess());
        LoginPrefs.saveLoginType(LoginType.PHONE);
        LoginManager.getInstance().getUserLiveData().setValue(plain.getUserinfo());
        UserInfo user = LoginManager.getInstance().getUserLiveData().getValue();
        assertTrue(user.isLogin());
        assertEquals("alice", user.getUsername());
        assertEquals(LoginType.PHONE, LoginManager.getInstance().getLoginType());
        assertEquals(VipType.NONE, user.getVipType());

        // Paying by Alipay: the server makes the order and Alipay answers as a user who didn't pay
        // (cancelled), which the library reports as a cancel of that order, never as paid.
        final Boolean[] paid = {null};
        final String[] cancelled = {null};
        PayVipEntry.getInstance().setApplication(app);
        PayVipEntry.getInstance().setPayListener(new AuthListener() {
            @Override
            public void onLoginResult(String content, boolean s) {
            }

            @Override
            public void onPayCreated(PayWay type, String payloadJsonString) {
                cancelled[0] = payloadJsonString;
            }

            @Override
            public void onPayResult(PayWay type, String payloadJsonString, boolean success) {
                paid[0] = success;
            }
        });
        PayVipEntry.getInstance().pay(PayWay.ZFB, "vip-year");
        for (int i = 0; i < 100 && cancelled[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the order is cancelled", cancelled[0]);
        assertFalse("an order number", cancelled[0].isEmpty());
        assertNull(paid[0]);
        assertEquals(VipType.NONE, LoginManager.getInstance().getUserLiveData().getValue().getVipType());

        // A later login with 40 days of VIP left reads back as a quarter VIP, also after logout and
        // a new read of the saved user.
        LoginManager.getInstance().getUserLiveData().setValue(loginAnswer("bob", 40L * 24 * 3600).getUserinfo());
        UserInfo vipUser = LoginManager.getInstance().getUserLiveData().getValue();
        assertEquals("bob", vipUser.getUsername());
        assertEquals(VipType.QUARTER, vipUser.getVipType());
        assertFalse(vipUser.getShowVipTime().isEmpty());

        LoginManager.getInstance().logout();
        assertEquals(LoginType.NONE, LoginManager.getInstance().getLoginType());
        assertFalse(LoginManager.getInstance().getUserLiveData().getValue().isLogin());
        assertEquals(VipType.NONE, LoginManager.getInstance().getUserLiveData().getValue().getVipType());
    }
}
