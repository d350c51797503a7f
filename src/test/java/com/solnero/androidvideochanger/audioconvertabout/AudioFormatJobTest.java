/*
 * Runs the format tool end to end under Robolectric: a three-second tone made with ffmpeg is
 * picked, the free-try prompt and the format dialog are tapped, and the test polls until the
 * once-key preference turns true. It then uses ffprobe to check the single MP3 in the app's audio
 * folder and checks that the picker starts home next.
 */
package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.toast.PrefsStore;
import app.user.UserHelper;

/**
 * Job 40, format conversion of one file: the free try, the format dialog (MP3), and the result
 * in the app's music folder; the try is spent and the app goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFormatJobTest {

    @After
    public void close() {
        AppSteps.forgetApp();
    }

    @Test
    public void freeTryConvertsOneFileIntoTheMusicFolder() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        File source = AudioSteps.sine("tone40.wav", 3);
        ImportAudioActivity picker = AudioSteps.openTool(home, R.string.home_item_audio_format);
        // The try must still be unspent here, because with a spent try the picker starts the
        // cashier instead (see AudioToolRulesTest).
        assertFalse(PrefsStore.getBoolean(UserHelper.instance.getFormatOnceKey()));
        AudioSteps.tapFile(picker, source.getName());
        AudioSteps.tapInDialog(R.id.tv_left);
        // No format is tapped before confirming, so the .mp3 checks below rest on the dialog's own
        // choice.
        AudioSteps.tapInDialog(R.id.btn_format_confirm);
        // Polls until the spent flag turns true, and only then reads the output folder.
        JobSteps.waitFor("the format's one free use is spent", () -> PrefsStore.getBoolean(UserHelper.instance.getFormatOnceKey()));

        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertEquals("mp3", AudioSteps.probe(saved[0], "stream=codec_name"));
        // The 3-second source keeps its length, within 0.1 s.
        assertEquals(3.0, Double.parseDouble(AudioSteps.probe(saved[0], "format=duration")), 0.1);
        // getNextStartedActivity takes the picker's queued intent, so this reads what the picker
        // started after the job.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
