/*
 * Checks two sets of picker rules on ffmpeg-made tones. The splice picker stops at five picks and
 * the mix picker at three, each with a toast on the extra tap while its select button stays
 * enabled. With both free tries marked spent beforehand, the format picker and the editor's cut
 * each start the cashier exactly once. Tones are made before a picker opens, because tapFile waits
 * for the picker to list each name.
 */
package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.elvivik.allcommon.utils.SharedPrefs;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioEditorActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.mine.cashier.CashierActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.toast.PrefsStore;
import app.user.UserHelper;

/** The rules the audio tools rest on: how many files each takes, and the one free try. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolRulesTest {

    @After
    public void close() {
        AppSteps.forgetApp();
    }

    @Test
    public void splicingTakesTwoToFiveFilesAndMixingTwoToThree() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        // Six files are made, one past the splice limit, so the sixth tap should be refused.
        for (int i = 1; i <= 6; i++) {
            AudioSteps.sine("tone" + i + ".mp3", 2);
        }
        ImportAudioActivity splice = AudioSteps.openTool(home, R.string.home_item_audio_merge);
        TextView select = splice.findViewById(R.id.tv_select);
        AudioSteps.tapFile(splice, "tone1.mp3");
        // A single pick leaves the button disabled and shows the range prompt as its label.
        assertFalse("one file is not enough", select.isEnabled());
        assertEquals("请选择2-5个音频", select.getText().toString());
        for (int i = 2; i <= 6; i++) {
            AudioSteps.tapFile(splice, "tone" + i + ".mp3");
        }
        // The sixth tap is refused with this toast, and five picks stay selected.
        assertEquals("最多选择5个文件", AudioSteps.toast());
        assertTrue(select.isEnabled());

        ImportAudioActivity mix = AudioSteps.openTool(home, R.string.home_item_audio_mix);
        // Four taps, one past the mix limit of three.
        for (int i = 1; i <= 4; i++) {
            AudioSteps.tapFile(mix, "tone" + i + ".mp3");
        }
        assertEquals("最多选择3个文件", AudioSteps.toast());
        assertTrue(((TextView) mix.findViewById(R.id.tv_select)).isEnabled());
    }

    @Test
    public void aSpentFreeTryOpensTheCashierOnce() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        File source = AudioSteps.sine("tone.mp3", 3);
        // The tries were used before.
        PrefsStore.putBoolean(UserHelper.instance.getFormatOnceKey(), true);
        // The editor keeps its try under a separate helper and key, and false means spent;
        // AudioTrimJobTest reads a missing value as true, that is, unspent.
        SharedPrefs.putBoolean2("AudioEditorFree_LocalKey", false);

        ImportAudioActivity format = AudioSteps.openTool(home, R.string.home_item_audio_format);
        AudioSteps.tapFile(format, source.getName());
        assertEquals(CashierActivity.class.getName(),
                shadowOf(format).getNextStartedActivity().getComponent().getClassName());
        // A second read returning null proves the cashier was started once and not twice.
        assertNull(shadowOf(format).getNextStartedActivity());

        ImportAudioActivity cut = AudioSteps.openTool(home, R.string.home_item_audio_cut);
        AudioSteps.tapFile(cut, source.getName());
        AudioEditorActivity editor = AudioSteps.next(cut, AudioEditorActivity.class);
        JobSteps.touch(editor.findViewById(R.id.iv_opera_add_start_time));
        JobSteps.touch(editor.findViewById(R.id.btn_cut));
        // Runs the main looper's queued work so the cut's start request is recorded before the
        // check.
        AudioSteps.idle();
        assertEquals(CashierActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
