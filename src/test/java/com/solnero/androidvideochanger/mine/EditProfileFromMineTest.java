/*
 * Signs a user in, opens the profile editor from the mine tab, picks a gender and a birthday
 * through dialogs, then opens the editor again to see both come back. Dialog rows are found by
 * their text in the newest dialog's window and tapped only when a finger could reach them.
 */
package com.solnero.androidvideochanger.mine;

import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.hd.rectificationlib.RectificationEditDataActivity;
import com.solnero.androidvideochanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mine tab's user entry, signed in → edit profile → gender "男" and a birthday, each picked by
 * tapping the dialog's rows; the server keeps them: the screen opened again loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFromMineTest extends FromMineTab {

    /**
     * Text of the item_right view inside the given profile row, where the editor shows that
     * field's current value.
     */
    private static String right(Activity edit, int item) {
        return ((TextView) edit.findViewById(item).findViewById(R.id.item_right)).getText().toString();
    }

    /** The row of the dialog that shows this text and that a finger can reach (shown, with a size). */
    private static View row(View root, String text) {
        // First match in pre-order; a TextView with this text that is hidden or has no size is
        // passed over and the search goes on.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)
                && root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View dialogRow(String text) {
        // Searches the whole decor view of the newest dialog, so the row must belong to the dialog
        // the last tap opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = row(root, text);
        assertTrue("a row reading " + text + " shows in the dialog", row != null);
        return row;
    }

    @Test
    public void genderAndBirthdayChosenOnTheEditScreenAreKeptByTheServer() throws Exception {
        startHome();
        signedInEarlier("13912340003");
        tap(mineTab().findViewById(R.id.mine_user));
        Activity edit = next(home);
        assertTrue(edit instanceof RectificationEditDataActivity);
        // The profile arrives after the screen opens, so the value reads empty until then.
        waitFor("the profile's gender", () -> !right(edit, R.id.civ_gender).isEmpty());
        assertEquals("a new account's gender (0) shows as the code shows it", "女", right(edit, R.id.civ_gender));

        tap(edit.findViewById(R.id.civ_gender));
        tap(dialogRow("男"));
        waitFor("the new gender", () -> right(edit, R.id.civ_gender).equals("男"));
        assertEquals("男", right(edit, R.id.civ_gender));

        tap(edit.findViewById(R.id.civ_birthday));
        // the user turns the date wheels to 17 May 1990, then taps "确定"
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker)).updateDate(1990, 4, 17);
        tap(dialogRow(edit.getString(R.string.sure)));
        waitFor("the new birthday", () -> right(edit, R.id.civ_birthday).equals("1990-05-17"));
        assertEquals("1990-05-17", right(edit, R.id.civ_birthday));

        // A second editor opens here; the values it shows come from its own load, not from the
        // first screen.
        tap(mineTab().findViewById(R.id.mine_user));
        Activity again = next(home);
        waitFor("the profile's gender", () -> !right(again, R.id.civ_gender).isEmpty());
        assertEquals("男", right(again, R.id.civ_gender));
        assertEquals("1990-05-17", right(again, R.id.civ_birthday));
    }
}
