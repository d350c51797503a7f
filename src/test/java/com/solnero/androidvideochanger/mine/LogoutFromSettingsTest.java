package com.solnero.androidvideochanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServerRule;

import java.net.URLDecoder;

/** Mine tab → settings: the personal-info list shared with the user in it, then log out through the confirm dialog; the cancellation page opens the H5 page on the server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutFromSettingsTest extends FromMineTab {

    @Test
    public void signedInUserLogsOutAndOpensCancellation() throws Exception {
        startHome();
        signedInEarlier("13912340002");
        View mine = mineTab();
        assertEquals("13912340002", ((TextView) mine.findViewById(R.id.mine_user)).getText().toString());
        tap(mine.findViewById(R.id.mine_setting));
        Activity settings = next(home);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_option2).getVisibility());

        tap(settings.findViewById(R.id.btn_personal));
        Intent share = nextIntent(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.contains(StandInServerRule.url() + "/personal?p=com.solnero.androidvideochanger&h=0&d="));
        String listed = new String(Base64.decode(URLDecoder.decode(link.substring(link.indexOf("&d=") + 3), "UTF-8"), Base64.DEFAULT));
        assertTrue(listed, listed.contains("\"nickname\":\"13912340002\""));

        tap(settings.findViewById(R.id.btn_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        idle();
        assertFalse("signed out", LoginManager.getInstance().getUserLiveData().getValue().isLogin());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_option2).getVisibility());
        assertEquals(home.getString(R.string.mine_login), ((TextView) mineTab().findViewById(R.id.mine_user)).getText().toString());

        tap(settings.findViewById(R.id.btn_zhuxiao));
        Activity cancellation = next(settings);
        WebView page = cancellation.findViewById(R.id.web_view);
        assertEquals(StandInServerRule.url() + "/user/account_login_out.html", shadowOf(page).getLastLoadedUrl());
    }
}
