/*
 * Trims a six-second, three-tone file in the audio editor. Ten taps move each handle one second in
 * (start 0 to 1 s, end 6 to 5 s), delete-selected is checked, the volume bar is touched and each
 * row's shown value is checked. The cut is then made with the free try. The test waits for the
 * editor's free flag to turn false, then checks with ffprobe and the crossing-count frequency
 * meter that only the first and last seconds remain, that no numbered temporary parts are left,
 * and that the editor starts home.
 */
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
import com.solnero.androidvideochanger.record.utils.TimeUtils;

import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.media.io.StoragePaths;

/**
 * Job 36, trim: from the tool to the editor, cut out the middle (two temporary parts, then their
 * join) with the free try; each row reads its value; the result, the first and the last second's
 * tones, lands in the app's music folder and the try is spent.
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
        // sine registers this path's duration and audio flag with the shadow retriever. The
        // content is overwritten next with another six seconds, so the registered facts still fit.
        File source = AudioSteps.sine("tone36.mp3", 6);
        // the same six seconds in three tones: 440 Hz, 880 Hz from the first second to the fifth, 660 Hz
        AudioSteps.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-f", "lavfi", "-i", "sine=frequency=880:duration=4", "-f", "lavfi", "-i", "sine=frequency=660:duration=1",
                "-filter_complex", "[0][1][2]concat=n=3:v=0:a=1", source.getPath());
        ImportAudioActivity picker = AudioSteps.openTool(home, R.string.home_item_audio_cut);
        AudioSteps.tapFile(picker, source.getName());
        AudioEditorActivity editor = AudioSteps.next(picker, AudioEditorActivity.class);
        // True, or missing, means the editor's free try is unspent.
        assertTrue(SharedPrefs.getBoolean("AudioEditorFree_LocalKey", true));

        // The start row shows 00:00:01.0 after ten taps, so each tap moves a handle by 0.1 s.
        for (int i = 0; i < 10; i++) {
            JobSteps.touch(editor.findViewById(R.id.iv_opera_add_start_time));
            JobSteps.touch(editor.findViewById(R.id.iv_opera_reduce_end_time));
        }
        // With delete-selected checked, the 1–5 s span is removed and the parts outside it are
        // kept, which the two-second result below bears out.
        JobSteps.touch(editor.findViewById(R.id.iv_checkbox_del_select_part));
        SeekBar volume = editor.findViewById(R.id.seek_bar_volume);
        JobSteps.touch(volume);
        // Any touch that moves the bar off full passes; the exact value is read back from the bar
        // below.
        assertTrue(volume.getProgress() < 100);
        // each row keeps its title and reads its own value
        assertTrue(JobSteps.shows(row(editor, R.id.iv_opera_add_start_time), "00:00:01.0"));
        // The expected end in ms comes from the real probed length, e.g. 6.0 s × 1000 − 1000 =
        // 5000, shown with tenths.
        float end = Float.parseFloat(AudioSteps.probe(source, "format=duration")) * 1000 - 1000;
        assertTrue(JobSteps.shows(row(editor, R.id.iv_opera_add_end_time), TimeUtils.formatFloatWithTenths(end)));
        assertTrue(JobSteps.shows(row(editor, R.id.btn_audition), "00:00:02.0"));
        View volumeRow = row(editor, R.id.seek_bar_volume);
        assertTrue(JobSteps.shows(volumeRow, editor.getString(R.string.audio_edit_volume)));
        assertTrue(JobSteps.shows(volumeRow, volume.getProgress() + "%"));
        assertTrue(JobSteps.shows(row(editor, R.id.seek_bar_fadeout), editor.getString(R.string.audio_edit_fade_out)));
        assertTrue(JobSteps.shows(editor.findViewById(R.id.ll_speed), "2.0x"));
        JobSteps.touch(editor.findViewById(R.id.btn_cut));
        AudioSteps.tapInDialog(R.id.tv_left);
        // The flag turning false marks the job done, so the output is read only after this.
        JobSteps.waitFor("the editor's free use is spent", () -> !SharedPrefs.getBoolean("AudioEditorFree_LocalKey", true));

        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertEquals("mp3", AudioSteps.probe(saved[0], "format=format_name"));
        // One second before the cut plus one after it gives 2 s, within 0.2 s.
        assertEquals("the first second and the last are kept", 2.0,
                Double.parseDouble(AudioSteps.probe(saved[0], "format=duration")), 0.2);
        // Both windows, 0.2–0.8 s and 1.2–1.8 s, sit inside a kept second and clear of the join at
        // 1 s, so each reads a single tone.
        assertEquals(440, AudioSteps.frequency(saved[0], 0.2, 0.6), 15);
        assertEquals(660, AudioSteps.frequency(saved[0], 1.2, 0.6), 15);
        // The temporary parts have all-digit names in the music folder, which is a different path
        // helper from the audio folder read above.
        String[] parts = new File(StoragePaths.getMusicDir()).list((dir, name) -> name.matches("\\d+\\.mp3"));
        assertEquals("the temporary parts are removed", 0, parts.length);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the control's parent, so shows() can search the whole row for both its title and its
     * value.
     */
    private static View row(AudioEditorActivity editor, int id) {
        return (View) editor.findViewById(id).getParent();
    }
}
