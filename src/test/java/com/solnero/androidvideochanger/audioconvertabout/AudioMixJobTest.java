package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioMixingActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.toast.PrefsStore;

/**
 * Job 39, mix: pick two tones (440 Hz and 1000 Hz), the mixing screen lists both (matched by identity, as picked files
 * have no library id), and its free try saves to the app's music folder a mix that holds both; its progress dialog
 * reaches 100%.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMixJobTest {

    @After
    public void close() {
        AppSteps.forgetApp();
    }

    @Test
    public void twoPickedFilesAreMixedWithTheFreeTry() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        File first = AudioSteps.sine("tone39a.mp3", 3);
        File second = AudioSteps.sine("tone39b.mp3", 2, 1000);
        ImportAudioActivity picker = AudioSteps.openTool(home, R.string.home_item_audio_mix);
        AudioSteps.tapFile(picker, first.getName());
        AudioSteps.tapFile(picker, second.getName());
        JobSteps.touch(picker.findViewById(R.id.tv_select));
        AudioMixingActivity mixing = AudioSteps.next(picker, AudioMixingActivity.class);
        RecyclerView rows = mixing.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());

        JobSteps.touch(mixing.findViewById(R.id.btn_cut));
        AudioSteps.tapInDialog(R.id.tv_left);
        assertTrue(PrefsStore.getBoolean("ONLY_USE_ONCE_MIX"));
        JobSteps.waitFor("the mix opens the next screen", () -> shadowOf(mixing).peekNextStartedActivity() != null);
        // The mix's progress dialog showed the export's end: a full bar at 100%.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FfmpegProgressDialog).reduce((a, b) -> b).get();
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_desc_text)).getText().toString());

        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.startsWith("AUDIO_音频混合_"));
        assertEquals(1, saved.length);
        assertEquals("mp3", AudioSteps.probe(saved[0], "format=format_name"));
        assertEquals("as long as the longer", 3.0, Double.parseDouble(AudioSteps.probe(saved[0], "format=duration")), 0.2);
        // Both tones are in the mix: each one's band is well above the other's leak (about -50 dB).
        assertTrue("440 Hz in the mix", AudioSteps.band(saved[0], 440) > -30);
        assertTrue("1000 Hz in the mix", AudioSteps.band(saved[0], 1000) > -30);
    }
}
