package com.solnero.androidvideochanger.recorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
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
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/**
 * Job 52 from the start: home's screen-recording button, begin, the free try (2 left, then 1),
 * the system's capture consent, three seconds of recording through the capture stand-in (let
 * capture by this test's own call), stop: a clip in the recorder's video folder, media scanned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FfprobeMetadataRetriever.class)
public class ScreenRecordingJobTest {

    @After
    public void noMoreCapture() {
        CaptureManager.allowCaptureForTests(false);
        RecorderSteps.endServices();
        AppSteps.forgetApp();
    }

    @Test
    public void freeTryRecordsAClipIntoTheVideoFolder() throws Exception {
        CaptureManager.allowCaptureForTests(true);
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();

        Intent freeTry = RecorderSteps.begin(screen);
        FreeTestActivity prompt = Robolectric.buildActivity(FreeTestActivity.class, freeTry).setup().get();
        assertEquals("2", ((TextView) RecorderSteps.latestDialogView(R.id.tv_num)).getText().toString());
        RecorderSteps.latestDialogView(R.id.tv_try).performClick();
        shadowOf(screen).receiveResult(freeTry, shadowOf(prompt).getResultCode(), null);

        RecorderSteps.allowScreenCapture();
        RecorderSteps.idleFor(3000);
        // The timer counts its first second as the capture begins.
        assertEquals("00:00:04", ((TextView) screen.findViewById(R.id.tv_timer)).getText().toString());
        RecorderSteps.tap(screen.findViewById(R.id.tvStop));
        RecorderSteps.idleFor(300);
        RecorderSteps.endStoppedServices();

        File[] clips = RecorderSteps.recordings();
        assertEquals(1, clips.length);
        String path = clips[0].getAbsolutePath();
        assertEquals(3.0, Double.parseDouble(FfprobeMetadataRetriever.probe(path, "format=duration")), 0.1);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals(screen.getString(R.string._00_00_00), ((TextView) screen.findViewById(R.id.tv_timer)).getText().toString());

        // One free try is left.
        Robolectric.buildActivity(FreeTestActivity.class, RecorderSteps.begin(screen)).setup();
        assertEquals("1", ((TextView) RecorderSteps.latestDialogView(R.id.tv_num)).getText().toString());
    }
}
