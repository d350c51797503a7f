package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.main.AppSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.toast.PrefsStore;
import app.user.UserHelper;

/**
 * Jobs 41 and 42, vocal and accompaniment extraction: from the tool tile, a stereo file picked,
 * the free try, the upload and separation on the server; the result lands in the app's music
 * folder. The server keeps the centre (both channels alike) for the vocals and takes it out (each
 * channel the other's negative) for the accompaniment.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSeparationJobTest {

    @After
    public void close() {
        AppSteps.forgetApp();
    }

    @Test
    public void vocalsFreeTryKeepsTheCentre() throws Exception {
        File vocals = extract(R.string.home_item_audio_extra_vocal, UserHelper.instance.getHumanVoiceOnceKey(), "AUDIO_人声提取_");
        assertTrue("both channels alike", AudioSteps.peak(vocals, "c0-c1") < -50);
        assertTrue(AudioSteps.peak(vocals, "c0+c1") > -20);
    }

    @Test
    public void accompanimentFreeTryTakesTheCentreOut() throws Exception {
        File accompaniment = extract(R.string.home_item_audio_extra_acco, UserHelper.instance.getApmOnceKey(), "AUDIO_伴奏提取_");
        assertTrue("no centre left", AudioSteps.peak(accompaniment, "c0+c1") < -50);
        assertTrue(AudioSteps.peak(accompaniment, "c0-c1") > -20);
    }

    /** The tile, the pick, the extract button and the free try; waits for the try to be spent and returns the one result. */
    private static File extract(int tile, String onceKey, String prefix) throws Exception {
        HomeActivity home = AudioSteps.startHome();
        File source = AudioSteps.stereo("duet.mp3", 3);
        ImportAudioActivity picker = AudioSteps.openTool(home, tile);
        AudioSteps.tapFile(picker, source.getName());
        assertFalse(PrefsStore.getBoolean(onceKey));
        JobSteps.touch(picker.findViewById(R.id.tv_select));
        AudioSteps.idle();
        AudioSteps.tapInDialog(R.id.tv_left);
        JobSteps.waitFor("the separation's one free use is spent", () -> PrefsStore.getBoolean(onceKey));

        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.startsWith(prefix));
        assertEquals(1, saved.length);
        assertEquals("mp3", AudioSteps.probe(saved[0], "stream=codec_name"));
        assertEquals("2", AudioSteps.probe(saved[0], "stream=channels"));
        assertEquals(3.0, Double.parseDouble(AudioSteps.probe(saved[0], "format=duration")), 0.2);
        return saved[0];
    }
}
