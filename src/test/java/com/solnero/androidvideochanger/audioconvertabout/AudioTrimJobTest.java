package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvivik.allcommon.utils.SharedPrefs;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioEditorActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.media.io.StoragePaths;

/**
 * Job 36, trim: from the tool to the editor, cut out the middle (two temporary parts, then their
 * join) with the free try; the result lands in the app's music folder and the try is spent.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTrimJobTest {

    @After
    public void close() {
        AppSteps.forgetApp();
    }

    @Test
    public void freeTryCutsOutTheMiddleIntoTheMusicFolder() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        File source = AudioSteps.sine("tone36.mp3", 6);
        ImportAudioActivity picker = AudioSteps.openTool(home, R.string.home_item_audio_cut);
        AudioSteps.tapFile(picker, source.getName());
        AudioEditorActivity editor = AudioSteps.next(picker, AudioEditorActivity.class);
        assertTrue(SharedPrefs.getBoolean("AudioEditorFree_LocalKey", true));

        for (int i = 0; i < 10; i++) {
            JobSteps.touch(editor.findViewById(R.id.iv_opera_add_start_time));
            JobSteps.touch(editor.findViewById(R.id.iv_opera_reduce_end_time));
        }
        JobSteps.touch(editor.findViewById(R.id.iv_checkbox_del_select_part));
        JobSteps.touch(editor.findViewById(R.id.btn_cut));
        AudioSteps.tapInDialog(R.id.tv_left);
        AudioSteps.waitFor(() -> !SharedPrefs.getBoolean("AudioEditorFree_LocalKey", true));

        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertEquals("mp3", AudioSteps.probe(saved[0], "format=format_name"));
        assertEquals("the first second and the last are kept", 2.0,
                Double.parseDouble(AudioSteps.probe(saved[0], "format=duration")), 0.2);
        String[] parts = new File(StoragePaths.getMusicDir()).list((dir, name) -> name.matches("\\d+\\.mp3"));
        assertEquals("the temporary parts are removed", 0, parts.length);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
