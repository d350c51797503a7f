/*
 * Drives the recorder the way a user who is not VIP would, through RecorderSteps. Clips written
 * during a test have their duration read by ffprobe through the FfprobeMetadataRetriever shadow.
 * The first test takes the free-try prompt's join button and checks that the cashier screen starts
 * and the try count is unchanged. The second takes the free try, lets the recording run past its
 * limit on the main looper's clock, and checks the clip's length. Each test starts from
 * RecorderSteps.openRecorderFromHome, which empties stored settings, and the @After method resets
 * the shared state the tests change.
 */
package com.solnero.androidvideochanger.recorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment;
import com.solnero.androidvideochanger.recorde.ui.FreeTestActivity;
import com.srcore.api.CaptureManager;

import com.solnero.androidvideochanger.main.AppSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What a user who is not VIP gets from the recorder: the free-try prompt's way to the cashier, and two minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FfprobeMetadataRetriever.class)
public class RecorderLimitsTest {

    @After
    public void noMoreCapture() {
        // The capture switch on CaptureManager is static, and Robolectric keeps statics between
        // tests, so it is turned off here.
        CaptureManager.allowCaptureForTests(false);
        // Destroys every service RecorderSteps started and still holds, so no recording or timer
        // carries into the next test.
        RecorderSteps.endServices();
        AppSteps.forgetApp();
    }

    @Test
    public void joiningVipFromTheFreeTryOpensTheCashierAndKeepsTheTries() throws Exception {
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();
        Intent freeTry = RecorderSteps.begin(screen);
        FreeTestActivity prompt = Robolectric.buildActivity(FreeTestActivity.class, freeTry).setup().get();
        // iv_open is a view in the prompt's latest dialog; idle() then runs the posted click
        // handling and the activity start it causes.
        JobSteps.touch(RecorderSteps.latestDialogView(R.id.iv_open));
        RecorderSteps.idle();

        Intent cashier = shadowOf(prompt).getNextStartedActivity();
        // Only a class name containing Cashier is required, and the assertion message shows the
        // class that actually started.
        assertTrue(cashier.getComponent().getClassName(), cashier.getComponent().getClassName().contains("Cashier"));
        assertTrue(prompt.isFinishing());
        // Hands the prompt's result code back to the recording screen by hand, so the screen
        // handles the prompt's close before the prompt is opened again.
        shadowOf(screen).receiveResult(freeTry, shadowOf(prompt).getResultCode(), null);
        // The tries are kept: the prompt shows 2 again.
        Robolectric.buildActivity(FreeTestActivity.class, RecorderSteps.begin(screen)).setup();
        assertEquals("2", ((TextView) RecorderSteps.latestDialogView(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aRecordingStopsItselfAfterTwoMinutes() throws Exception {
        // Without this switch the capture path records nothing and no clip appears in
        // recordings().
        CaptureManager.allowCaptureForTests(true);
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();
        Intent freeTry = RecorderSteps.begin(screen);
        FreeTestActivity prompt = Robolectric.buildActivity(FreeTestActivity.class, freeTry).setup().get();
        JobSteps.touch(RecorderSteps.latestDialogView(R.id.tv_try));
        shadowOf(screen).receiveResult(freeTry, shadowOf(prompt).getResultCode(), null);
        RecorderSteps.allowScreenCapture();

        // 121 s of looper time passes the two-minute limit, so the recorder stops with no stop
        // tap; endStoppedServices then destroys the services that asked to be stopped.
        RecorderSteps.idleFor(121_000);
        RecorderSteps.endStoppedServices();
        // Takes the first mp4 in the video folder; an empty folder makes this line throw.
        String path = RecorderSteps.recordings()[0].getAbsolutePath();
        // The timer shows 2:00 after 119 s (it counts its first second as the capture begins).
        assertEquals(119.0, Double.parseDouble(FfprobeMetadataRetriever.probe(path, "format=duration")), 0.1);
        assertEquals(screen.getString(R.string._00_00_00), ((TextView) screen.findViewById(R.id.tv_timer)).getText().toString());
    }
}
