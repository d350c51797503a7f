/*
 * Checks that choices made on the recorder's setting screen are stored and shown again on a later
 * visit. The open helper taps the settings button, builds RecorderSettingActivity from the intent
 * the recording screen started, and idles the looper. countdown and checked read the countdown
 * row's text and a switch's state. The test changes the countdown through its dialog list and
 * toggles the shake switch, finishes the activity, and reopens it by the same path.
 */
package com.solnero.androidvideochanger.recorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.recorde.ui.RecorderSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * The recorder's setting screen from the recording screen's settings button: the countdown row
 * opens its choices and 5秒 is taken, the shake switch is turned on, and the screen opened again
 * shows both.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderSettingJobTest {

    @After
    public void forget() {
        // Destroys any recorder services the test left running before the app is forgotten.
        RecorderSteps.endServices();
        AppSteps.forgetApp();
    }

    private static RecorderSettingActivity open(RecordingScreenFragment screen) throws InterruptedException {
        // tap waits a wall-clock second first, because the app's buttons ignore taps that come too
        // close together.
        RecorderSteps.tap(screen.findViewById(R.id.iv_seeting));
        RecorderSettingActivity settings = Robolectric.buildActivity(RecorderSettingActivity.class,
                RecorderSteps.next(screen, RecorderSettingActivity.class)).setup().get();
        // Runs the activity's posted work so the rows show stored values before they are read.
        RecorderSteps.idle();
        return settings;
    }

    private static String countdown(RecorderSettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.tv_setting_title)).getText().toString();
    }

    private static boolean checked(RecorderSettingActivity settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void countdownAndShakeChosenByTouchAreKept() throws Exception {
        // The countdown needs the floating window: the user has allowed it.
        ShadowSettings.setCanDrawOverlays(true);
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();

        assertNull("the recorder draws its own title row", screen.getSupportActionBar());

        RecorderSettingActivity settings = open(screen);
        assertEquals(settings.getString(R.string.setting), settings.getSupportActionBar().getTitle().toString());
        // Default countdown index 1 is the 3-second entry.
        assertEquals(settings.getString(R.string.countdown3), countdown(settings));
        // Opens the countdown choices as a dialog holding a RecyclerView.
        JobSteps.touch(settings.findViewById(R.id.rl_video_countdown));
        // Row 2 of that list is the 5-second entry, one past the default index 1.
        JobSteps.tapRow(JobSteps.dialogWith(R.id.rp_recyclerView).findViewById(R.id.rp_recyclerView), 2);
        assertEquals(settings.getString(R.string.countdown5), countdown(settings));
        assertFalse(checked(settings, R.id.sw_video_shake));
        JobSteps.touch(settings.findViewById(R.id.sw_video_shake));
        // Finishing the first screen before reopening makes the second screen read its values from
        // storage, not from the old activity's views.
        settings.finish();

        RecorderSettingActivity reopened = open(screen);
        assertEquals(settings.getString(R.string.countdown5), countdown(reopened));
        assertTrue(checked(reopened, R.id.sw_video_shake));
        // The floating-window switch was never touched and stays off, even though overlays are
        // allowed.
        assertFalse(checked(reopened, R.id.sw_video_floating));
    }
}
