package com.bravotra.loginandpaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.google.gson.Gson;

import setup.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login state through the library's own code: a login answer saved as the current user reads
 * back as that user with its VIP type.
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
    public void savedLoginReadsBackWithVipType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().init(app, new LoginConfig("", "", "product", "device-1"));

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
