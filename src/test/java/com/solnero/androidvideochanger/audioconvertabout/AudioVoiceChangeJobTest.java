package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.elvivik.allcommon.utils.SharedPrefs;
import com.google.gson.Gson;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioChangeVoiceActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Job 37, voice change, for a signed-in user who is not a member: export without an effect only
 * tells the user to pick one; after a preset (boy: 5 semitones down), the free try saves the file,
 * its pitch moved, to the music folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioVoiceChangeJobTest {

    @After
    public void close() {
        AppSteps.forgetApp();
        LoginManager.getInstance().getUserLiveData().setValue(new UserInfo());
    }

    @Test
    public void presetThenFreeTrySavesToTheMusicFolder() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        // The test's own call: a signed-in account (this build's channel asks for sign-in).
        LoginManager.getInstance().getUserLiveData().setValue(
                new Gson().fromJson("{\"usertoken\":\"t\",\"accounttype\":1}", UserInfo.class));
        File source = AudioSteps.sine("tone37.mp3", 3);
        ImportAudioActivity picker = AudioSteps.openTool(home, R.string.home_item_audio_change_voice);
        AudioSteps.tapFile(picker, source.getName());
        AudioChangeVoiceActivity voice = AudioSteps.next(picker, AudioChangeVoiceActivity.class);

        JobSteps.touch(voice.mBinding.titleText);
        AudioSteps.idle();
        assertEquals(voice.getString(R.string.please_set_change_effect), AudioSteps.toast());
        assertFalse(voice.isFinishing());

        JobSteps.tapRow(voice.mBinding.contentList, 1);
        JobSteps.waitFor("the duration control is enabled", () -> voice.mBinding.durationText.isEnabled());
        JobSteps.touch(voice.mBinding.titleText);
        AudioSteps.tapInDialog(R.id.tv_left);
        JobSteps.waitFor("the editor's free use is spent", () -> !SharedPrefs.getBoolean("AudioEditorFree_LocalKey", true));

        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertTrue(Double.parseDouble(AudioSteps.probe(saved[0], "format=duration")) > 2.9);
        // The second preset (boy) lowers the 440 Hz tone by 5 semitones: 440 * 2^(-5/12) = 329.6 Hz.
        double hertz = AudioSteps.frequency(saved[0]);
        assertEquals("the pitch moved down 5 semitones", 329.6, hertz, 10);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(voice).getNextStartedActivity().getComponent().getClassName());
    }
}
