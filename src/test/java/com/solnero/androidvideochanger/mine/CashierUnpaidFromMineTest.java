package com.solnero.androidvideochanger.mine;

import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.VipType;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.ActivityCashierBBinding;
import com.solnero.androidvideochanger.databinding.ActivityCashierBinding;
import com.solnero.androidvideochanger.mine.cashier.CashierActivity;
import com.solnero.androidvideochanger.mine.cashier.CashierBActivity;
import com.solnero.common.data.abcde.AbDiversion;
import com.solnero.androidvideochanger.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Mine tab → VIP → the cashier, for a signed-in user who has not paid: a plan, WeChat Pay, the
 * order made on the server, WeChat's "paid" answer, then the order polled until the app gives up:
 * the server says unpaid, so the user stays without VIP. Back shows the retention dialog, whose offer and leave buttons show; its leave button closes the cashier. An install
 * in A/B group B gets the B cashier, whose Alipay (a stand-in that answers as a user who didn't
 * pay) ends the order cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierUnpaidFromMineTest extends FromMineTab {

    /** What WeChat hands the app's pay entry after a payment: the answer and its message checksum. */
    private Intent weChatPayAnswer(int errCode) {
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        return new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    @Test
    public void weChatOrderIsPolledUntilTheAppGivesUpAndTheUserStaysWithoutVip() throws Exception {
        startHome();
        signedInEarlier("13912340005");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        tap(mineTab().findViewById(R.id.mine_vip));
        Activity cashier = next(home);
        assertTrue(cashier instanceof CashierActivity);
        ActivityCashierBinding page = DataBindingUtil.getBinding(((ViewGroup) cashier.findViewById(android.R.id.content)).getChildAt(0));
        tap(page.viewDivider5);
        tap(page.radioPayFourth);
        idle();
        tap(page.tvAliPay);
        // the order goes to the server (payapporder) and the app hands it to WeChat, which pays it
        long orderTime = System.currentTimeMillis() + 3000;
        waitFor("three seconds for the order's way to WeChat", () -> System.currentTimeMillis() > orderTime);

        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(0)).setup();
        ShadowToast.reset();
        waitFor("the failed order's toast", () -> cashier.getString(R.string.loginlib_pay_get_order_failed).equals(lastToast()));
        assertEquals(cashier.getString(R.string.loginlib_pay_get_order_failed), lastToast());
        assertEquals(VipType.NONE, LoginManager.getInstance().getUserLiveData().getValue().getVipType());
        assertFalse(cashier.isFinishing());

        cashier.onBackPressed();
        idle();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue("the retention dialog shows", retain.isShowing());
        assertFalse(cashier.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog's first frame
        View offer = retain.findViewById(R.id.lin_use);
        assertTrue("the offer button shows", reachable(offer));
        assertEquals(cashier.getString(R.string.cashier_pay_now), ((TextView) ((ViewGroup) offer).getChildAt(0)).getText().toString());
        ImageView leave = retain.findViewById(R.id.iv_leave);
        assertTrue("the leave button shows", reachable(leave) && leave.getDrawable() != null);
        tap(leave);
        assertFalse(retain.isShowing());
        assertTrue(cashier.isFinishing());
    }

    /** Shown with a size that a finger can reach. */
    private static boolean reachable(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Test
    public void groupBCashierPaysByAlipayWhichEndsCancelledAndTheUserStaysWithoutVip() throws Exception {
        startHome();
        signedInEarlier("13912340006");
        AbDiversion.abTaskName = "B"; // this install's A/B group: nothing in the app assigns one
        try {
            tap(mineTab().findViewById(R.id.mine_vip));
            Activity cashier = next(home);
            assertTrue(cashier instanceof CashierBActivity);
            ActivityCashierBBinding page = DataBindingUtil.getBinding(((ViewGroup) cashier.findViewById(android.R.id.content)).getChildAt(0));
            tap(page.fifthDivider); // the yearly plan
            tap(page.toolbarLayout); // Alipay
            ShadowToast.reset();
            tap(page.helpImage); // pay: the order is made on the server (payapporder), then Alipay answers
            waitFor("the cancelled payment's toast", () -> lastToast() != null);
            assertEquals(cashier.getString(R.string.loginlib_pay_cancel), lastToast());
            assertEquals(VipType.NONE, LoginManager.getInstance().getUserLiveData().getValue().getVipType());
            assertFalse(cashier.isFinishing());
        } finally {
            AbDiversion.abTaskName = "A";
        }
    }
}
