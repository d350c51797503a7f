package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioSplicingActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.toast.PrefsStore;

/**
 * Job 38, splice: pick two tones, the splicing screen lists them; a failed splice says so, ends its
 * progress and leaves the free try, which then saves the tones in the listed order to the app's
 * music folder, is spent, and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSpliceJobTest {

    @After
    public void close() {
        AppSteps.forgetApp();
    }

    @Test
    public void twoPickedFilesAreSplicedWithTheFreeTry() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        File first = AudioSteps.sine("tone38a.mp3", 3, 440);
        File second = AudioSteps.sine("tone38b.mp3", 2, 880);
        ImportAudioActivity picker = AudioSteps.openTool(home, R.string.home_item_audio_merge);
        AudioSteps.tapFile(picker, first.getName());
        AudioSteps.tapFile(picker, second.getName());
        JobSteps.touch(picker.findViewById(R.id.tv_select));
        AudioSplicingActivity splicing = AudioSteps.next(picker, AudioSplicingActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = splicing.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        JobSteps.frames();
        String listedFirst = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_audio_name)).getText().toString();
        assertTrue(listedFirst.matches("tone38[ab]"));

        // A splice that fails (its second file gone from the storage meanwhile) leaves the free try.
        assertTrue(second.delete());
        JobSteps.touch(splicing.findViewById(R.id.btn_cut));
        AudioSteps.tapInDialog(R.id.tv_left);
        JobSteps.waitFor("a toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(splicing.getString(R.string.error_audio_edit_fail), AudioSteps.toast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the progress dialog ends", dialog.isShowing());
        }
        assertFalse(PrefsStore.getBoolean("ONLY_USE_ONCE_SPLICING"));
        assertNull(shadowOf(splicing).peekNextStartedActivity());

        // With the file back, the try is offered again and spent on the saved splice.
        AudioSteps.sine("tone38b.mp3", 2, 880);
        JobSteps.touch(splicing.findViewById(R.id.btn_cut));
        AudioSteps.tapInDialog(R.id.tv_left);
        JobSteps.waitFor("the splice opens the next screen", () -> shadowOf(splicing).peekNextStartedActivity() != null);
        assertTrue(PrefsStore.getBoolean("ONLY_USE_ONCE_SPLICING"));

        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.startsWith("拼接"));
        assertEquals(1, saved.length);
        assertEquals("mp3", AudioSteps.probe(saved[0], "format=format_name"));
        assertEquals("one after the other", 5.0, Double.parseDouble(AudioSteps.probe(saved[0], "format=duration")), 0.2);
        // the tones in the order listed: three seconds of 440 Hz and two of 880 Hz, or two of 880 Hz and three of 440 Hz
        boolean aFirst = first.getName().startsWith(listedFirst);
        assertEquals(aFirst ? 440 : 880, AudioSteps.frequency(saved[0], 0.5, 1), 15);
        assertEquals(aFirst ? 880 : 440, AudioSteps.frequency(saved[0], 3.5, 1), 15);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splicing).getNextStartedActivity().getComponent().getClassName());
    }
}
