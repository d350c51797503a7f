package com.solnero.androidvideochanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hd.rectificationlib.RectificationEditDataActivity;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mine tab's user entry, signed in → edit profile → gender "男", which the server keeps: the screen opened again loads it. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFromMineTest extends FromMineTab {

    private static String gender(Activity edit) {
        return ((TextView) edit.findViewById(R.id.civ_gender).findViewById(R.id.item_right)).getText().toString();
    }

    @Test
    public void genderChosenOnTheEditScreenIsKeptByTheServer() throws Exception {
        startHome();
        signedInEarlier("13912340003");
        tap(mineTab().findViewById(R.id.mine_user));
        Activity edit = next(home);
        assertTrue(edit instanceof RectificationEditDataActivity);
        waitFor(() -> !gender(edit).isEmpty());
        assertEquals("a new account's gender (0) shows as the code shows it", "女", gender(edit));

        tap(edit.findViewById(R.id.civ_gender));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_man));
        waitFor(() -> gender(edit).equals("男"));
        assertEquals("男", gender(edit));

        tap(mineTab().findViewById(R.id.mine_user));
        Activity again = next(home);
        waitFor(() -> !gender(again).isEmpty());
        assertEquals("男", gender(again));
    }
}
