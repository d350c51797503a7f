/*
 * Walks the full phone sign-in from the Mine tab's user row through the login screen's code-login
 * button to the phone page. Along the way it checks the phone page's layout: the agreement box
 * sits left of its text and in the same row, and the title stands above the phone field. It then
 * gets an SMS code from the test server, signs in, and checks that the phone page closes and the
 * Mine tab shows the phone number.
 */
package com.solnero.androidvideochanger.mine;

import static com.solnero.androidvideochanger.convert.JobSteps.frames;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServerRule;

/** Mine tab → the login screen (/fragment/login) → its code login → the phone page → signed in, the Mine tab shows the user. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFromMineTest extends FromMineTab {

    @Test
    public void phoneSignsInFromTheMineTabAndTheTabShowsTheUser() throws Exception {
        startHome();
        tap(mineTab().findViewById(R.id.mine_user));
        Activity loginScreen = next(home);
        // The login screen's agreement box is ticked before its login button is tapped.
        tap(loginScreen.findViewById(R.id.check_box));
        tap(loginScreen.findViewById(R.id.btn_login));

        // The phone page is started by the login screen, not by home.
        Activity phonePage = next(loginScreen);
        assertTrue(phonePage instanceof PhoneLoginActivity);
        String phone = "13912340001";
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText(phone);
        CheckBox agree = phonePage.findViewById(R.id.cb_auth);
        TextView agreement = phonePage.findViewById(R.id.tv_agreement);
        TextView title = phonePage.findViewById(R.id.tv_login_title);
        // Lays the page out first, so the positions read below come from a drawn screen.
        frames();
        // Each array receives x at [0] and y at [1] in screen pixels.
        int[] box = new int[2], text = new int[2], top = new int[2], field = new int[2];
        agree.getLocationOnScreen(box);
        agreement.getLocationOnScreen(text);
        title.getLocationOnScreen(top);
        phonePage.findViewById(R.id.et_phone).getLocationOnScreen(field);
        // The box's right edge must not pass the text's left edge; a box at x 40 and 48 wide ends
        // at 88, so the text must start at 88 or later.
        assertTrue("the box stands left of its agreement", box[0] + agree.getWidth() <= text[0]);
        int boxMiddle = box[1] + agree.getHeight() / 2;
        // The box's vertical middle must fall between the agreement text's top and bottom.
        assertTrue("the box stands in its agreement's row", boxMiddle >= text[1] && boxMiddle <= text[1] + agreement.getHeight());
        assertEquals("手机号登录", title.getText().toString());
        assertTrue("the title stands above the phone field", title.isShown() && top[1] + title.getHeight() <= field[1]);
        assertEquals("我已阅读并同意《用户协议》", agreement.getText().toString());
        tap(agree);
        tap(phonePage.findViewById(R.id.tv_get_code));
        // A one-element array lets the lambda keep the code it read.
        String[] code = {null};
        waitFor("the SMS code", () -> {
            try {
                return (code[0] = StandInServerRule.smsCode(phone)) != null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull("the server texted a code", code[0]);
        ((EditText) phonePage.findViewById(R.id.et_code)).setText(code[0]);
        tap(phonePage.findViewById(R.id.tv_login));
        waitFor("the sign-in", () -> LoginManager.getInstance().getUserLiveData().getValue().isLogin());

        assertTrue("signed in", LoginManager.getInstance().getUserLiveData().getValue().isLogin());
        // Signing in finishes the phone page.
        assertTrue("the phone page closes", phonePage.isFinishing());
        // mineTab taps the menu again and returns the tab's view, now showing the number.
        assertEquals(phone, ((TextView) mineTab().findViewById(R.id.mine_user)).getText().toString());
    }
}
