package com.solnero.androidvideochanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServerRule;

import java.net.URLDecoder;
import java.time.Duration;

/** Mine tab → settings: the personal-info list shared with the user in it, the cancellation page opens the H5 page on the server, then log out through the confirm dialog: the logout and cancel-account rows go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen, tall enough for every row of the settings page
public class LogoutFromSettingsTest extends FromMineTab {

    @Test
    public void signedInUserLogsOutAndOpensCancellation() throws Exception {
        startHome();
        signedInEarlier("13912340002");
        View mine = mineTab();
        assertEquals("13912340002", ((TextView) mine.findViewById(R.id.mine_user)).getText().toString());
        tap(mine.findViewById(R.id.mine_setting));
        Activity settings = next(home);
        assertTrue("the logout row shows", shows(settings, R.id.btn_logout, R.id.tv_option2, R.string.setting_logout));
        assertTrue("the cancel-account row shows", shows(settings, R.id.btn_zhuxiao, R.id.tv_option8, R.string.setting_cancel_account));

        tap(settings.findViewById(R.id.btn_personal));
        Intent share = nextIntent(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.contains(StandInServerRule.url() + "/personal?p=com.solnero.androidvideochanger&h=0&d="));
        String listed = new String(Base64.decode(URLDecoder.decode(link.substring(link.indexOf("&d=") + 3), "UTF-8"), Base64.DEFAULT));
        assertTrue(listed, listed.contains("\"nickname\":\"13912340002\""));

        tap(settings.findViewById(R.id.btn_zhuxiao));
        Activity cancellation = next(settings);
        WebView page = cancellation.findViewById(R.id.web_view);
        assertEquals(StandInServerRule.url() + "/user/account_login_out.html", shadowOf(page).getLastLoadedUrl());

        tap(settings.findViewById(R.id.btn_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        idle();
        assertFalse("signed out", LoginManager.getInstance().getUserLiveData().getValue().isLogin());
        assertEquals(home.getString(R.string.mine_login), ((TextView) mineTab().findViewById(R.id.mine_user)).getText().toString());
        assertFalse("the logout row is gone", shows(settings, R.id.btn_logout, R.id.tv_option2, R.string.setting_logout));
        assertFalse("the cancel-account row is gone", shows(settings, R.id.btn_zhuxiao, R.id.tv_option8, R.string.setting_cancel_account));
    }

    /** The row shows its text and the tap area over it has a size that a finger can reach. */
    private static boolean shows(Activity settings, int tapArea, int label, int text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the page out
        View area = settings.findViewById(tapArea);
        TextView shown = settings.findViewById(label);
        return shown.isShown() && shown.getText().toString().equals(settings.getString(text))
                && area.isShown() && area.getWidth() > 0 && area.getHeight() > 0;
    }
}
