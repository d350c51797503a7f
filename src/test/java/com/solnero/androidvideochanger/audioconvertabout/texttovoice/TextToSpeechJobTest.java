/*
 * Walks two full text to speech jobs through the UI under Robolectric against the server that the
 * class rule starts. The first test refuses an empty save, auditions text through a MediaPlayer
 * shadow that records the data source URL, and saves through the VIP dialog's shortened option. It
 * then checks the MP3 by codec and length and finds it in the library tab. The second test marks
 * the text through the keyboard menu and, after each mark, saves and measures the file with
 * ffmpeg. save waits for a fresh save toast, and kept reads what the server stored for its newest
 * task.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.entry;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.idle;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.lastToast;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import config.AppConfig;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.SoundEffectActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity;
import com.solnero.androidvideochanger.audioconvertabout.dialog.TextToVoiceVipDialog;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.library.MyAudioVideoFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import server.StandInServerRule;

/**
 * Text to speech from the tool grid: an empty text is refused; audition plays what the server
 * spoke; save (a non-VIP user takes the 30 s offer of the VIP dialog) runs the task API on the
 * stand-in server and leaves an MP3 in the library's audio folder, which the library tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechJobTest {

    /**
     * One server serves the whole class, so both tests share its data folder and task folders.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @After
    public void signOut() {
        // Runs after each test, whether it passed or failed, so the next one starts from
        // FromStart's reset state.
        FromStart.reset();
    }

    @Test
    public void textIsSpokenAuditionedAndSavedAsMp3() throws Exception {
        FakeMediaStore.install();
        // One storage root, as on a device: the public Music dir (the library's) lies inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The home activity is kept because the library tab is tapped on it at the end.
        HomeActivity home = FromStart.home();
        Intent open = FromStart.tapToolTileSignedIn(home, R.string.home_item_audio_extra_textvoice);
        // The tile's intent must name TextToVoiceActivity before that activity is built from it.
        assertEquals(TextToVoiceActivity.class.getName(), open.getComponent().getClassName());
        TextToVoiceActivity tts = FromStart.build(TextToVoiceActivity.class, open).get();
        idle();

        touch(tts.findViewById(R.id.btn_save));
        idle();
        // A save with the text box still empty produces only the please_input_text toast.
        assertEquals(tts.getString(R.string.please_input_text), lastToast());

        ((EditText) tts.findViewById(R.id.edit_text)).setText("Hello. This sentence is spoken by the stand-in server.");
        String[] played = {null};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The shadow's DataSource keeps its source string in a field named dataSource, which
            // is read here by reflection.
            played[0] = ReflectionHelpers.getField(source, "dataSource");
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        touch(tts.findViewById(R.id.btn_play));
        waitFor("the audition", () -> played[0] != null);
        // The audition must play a URL served by the test server, not a local file.
        assertTrue(played[0], played[0].startsWith(StandInServerRule.url()));
        // Maps the URL back to the file on disk and reads its codec. For example, url/files/a.mp3
        // becomes data/files/a.mp3. The server must have produced MP3.
        assertEquals("mp3", FromStart.codec(new File(played[0].replace(StandInServerRule.url() + "/files/", StandInServerRule.data() + "/files/"))));

        touch(tts.findViewById(R.id.btn_save));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a non-VIP user, save first shows a TextToVoiceVipDialog instead of saving at once.
        assertTrue("a non-VIP user is told of the 30 s limit", dialog instanceof TextToVoiceVipDialog && dialog.isShowing());
        touch(dialog.findViewById(R.id.btn_left));
        String prefix = "已保存到 ";
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // until the save toast with the path appears.
        waitFor("the saved file", () -> String.valueOf(lastToast()).startsWith(prefix));
        File saved = new File(lastToast().substring(prefix.length()));
        // The file lands directly in AppConfig.getAudioDir(), not in a subfolder.
        assertEquals(new File(AppConfig.getAudioDir()), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".mp3"));
        assertEquals("mp3", FromStart.codec(saved));
        double seconds = FromStart.duration(saved);
        // More than one second shows that real speech was saved. At most 30 s matches the non-VIP
        // cut.
        assertTrue("spoken length " + seconds, seconds > 1 && seconds <= 30);

        // The library's list shows it, as it shows the other audio tools' results.
        touch(home.findViewById(R.id.menu_library));
        idle();
        // The library fragment's list of audio results.
        RecyclerView library = JobSteps.fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        // The count must reach exactly one, because the library picks the new file up
        // asynchronously.
        waitFor("the library lists the speech", () -> library.getAdapter().getItemCount() == 1);
        // frames() runs layout before and after the scroll, so a view holder exists at position 0
        // when it is looked up.
        JobSteps.frames();
        library.scrollToPosition(0);
        JobSteps.frames();
        // The row's name must match the saved file's name.
        assertEquals(saved.getName(), ((TextView) library.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * The menu above the keyboard: copy a number and paste it over a selection made backwards, read
     * it digit by digit, a 1.5 s pause after the sentence and a sound effect at the end, each heard in
     * the saved file; 批量 puts a pause after each punctuation mark, one that a digit follows too, none
     * inside a decimal or a time.
     */
    @Test
    public void menuMarksAreHeardInTheSavedFile() throws Exception {
        // The same setup as the first test: the fake media store, and the public Music folder
        // placed inside the single storage root.
        FakeMediaStore.install();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // the effect: a 1 kHz tone in the server's data folder, in a class of its own
        File tone = new File(StandInServerRule.data(), "files/effects/tone.wav");
        tone.getParentFile().mkdirs();
        // ffmpeg's lavfi sine source writes a one-second 1000 Hz tone. FromStart.run runs this
        // external command.
        FromStart.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=1000:duration=1", tone.getPath());
        // Adds a class with id tones, which the picker shows as its own tab, named Tones.
        entry("getsoundeffect/classify", "tones", "{\"classifyid\":\"tones\",\"classifyname\":\"Tones\"}");
        // Adds one effect, Tone, in that class, pointing at the tone file's URL on the server.
        entry("getsoundeffect/tones", "tone", "{\"id\":\"t1\",\"name\":\"Tone\",\"urlwav\":\"" + StandInServerRule.url() + "/files/effects/tone.wav\"}");
        TextToVoiceActivity tts = FromStart.build(TextToVoiceActivity.class,
                FromStart.tapToolTileSignedIn(FromStart.home(), R.string.home_item_audio_extra_textvoice)).get();
        idle();
        EditText edit = tts.findViewById(R.id.edit_text);
        edit.setText("Dial 2024. Then wait 2.5 s for it");
        // Offsets 5 to 9 select the text 2024.
        edit.setSelection(5, 9);
        touch(tts.findViewById(R.id.btn_copy));
        // The anchor is at the end and the focus two characters back. This gives a backwards
        // selection over the final "it", which paste must replace.
        edit.setSelection(edit.length(), edit.length() - 2);
        touch(tts.findViewById(R.id.btn_paste));
        assertEquals("Dial 2024. Then wait 2.5 s for 2024", edit.getText().toString());

        edit.setSelection(5, 9);
        // Read-number on the selected 2024, confirmed with the dialog's btn_read_num, tags it as
        // [=number].
        touch(tts.findViewById(R.id.btn_read_number));
        touch(JobSteps.dialogWith(R.id.btn_read_num).findViewById(R.id.btn_read_num));
        assertEquals("Dial 2024[=number]. Then wait 2.5 s for 2024", edit.getText().toString());
        // The plain save's duration is the baseline for the pause check below.
        double plain = FromStart.duration(save(tts));
        // The text the server kept shows that the mark was sent as an SSML say-as element with the
        // digits interpretation.
        assertTrue(kept("textvoice.txt"), kept("textvoice.txt").startsWith("Dial <say-as interpret-as=\"digits\">2024</say-as>."));

        // indexOf(". ") + 1 puts the cursor right after the first full stop, the one following
        // [=number].
        edit.setSelection(edit.getText().toString().indexOf(". ") + 1);
        touch(tts.findViewById(R.id.btn_interval));
        // The pause dialog is found as the one that holds seek_bar.
        Dialog pause = JobSteps.dialogWith(R.id.seek_bar);
        JobSteps.slide(pause.getWindow().getDecorView(), R.id.seek_bar, 0.3f); // 3 steps of 0.5 s
        touch(pause.findViewById(R.id.confirm_button));
        assertEquals("Dial 2024[=number].[1.5s] Then wait 2.5 s for 2024", edit.getText().toString());
        File paused = save(tts);
        assertEquals(plain + 1.5 - 0.3, FromStart.duration(paused), 0.2); // the pause takes the place of the full stop's 0.3 s
        // silencedetect reports each stretch below -40 dB that lasts at least 1 s, and grep keeps
        // its silence_duration lines.
        String silence = FromStart.run("sh", "-c", "ffmpeg -i '" + paused + "' -af silencedetect=n=-40dB:d=1 -f null - 2>&1 | grep silence_duration");
        // The greedy (?s) regex takes the number from the last silence_duration line. That number
        // must be 1.5 s within 0.25 s.
        assertEquals(silence, 1.5, Double.parseDouble(silence.replaceAll("(?s).*silence_duration: ([0-9.]+).*", "$1")), 0.25);

        // The cursor goes to the very end, so the effect mark follows the final 2024.
        edit.setSelection(edit.length());
        touch(tts.findViewById(R.id.btn_sound_errects));
        idle();
        SoundEffectActivity picker = FromStart.next(tts, SoundEffectActivity.class);
        TabLayout tabs = picker.findViewById(R.id.tab_layout);
        int[] tab = {-1};
        // The tabs come from the server's class list. The loop searches for the one showing Tones,
        // because its index depends on which other classes exist.
        waitFor("the effect classes", () -> {
            for (int i = 0; i < tabs.getTabCount(); i++) if (JobSteps.shows(tabs.getTabAt(i).view, "Tones")) tab[0] = i;
            return tab[0] >= 0;
        });
        touch(tabs.getTabAt(tab[0]).view);
        RecyclerView[] rows = {null};
        waitFor("the effects", () -> {
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
            // tag finds the Tones page once it has been created.
            Fragment page = picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab[0]);
            rows[0] = page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.recyclerView);
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 0;
        });
        // Layout runs around the scroll so that a holder exists at position 0.
        JobSteps.frames();
        rows[0].scrollToPosition(0);
        JobSteps.frames();
        // layout_right on the first row picks the effect and must finish the picker.
        touch(rows[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_right));
        assertTrue(picker.isFinishing());
        // The picker's starting intent serves as the request that its result answers.
        shadowOf(tts).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The effect's name is inserted as [Tone] at the cursor, right after the final 2024.
        assertTrue(edit.getText().toString(), edit.getText().toString().endsWith("2024[Tone]"));
        File withEffect = save(tts);
        // the file ends with the effect: its last 0.8 s are loud in the 1 kHz band
        String level = FromStart.run("sh", "-c", "ffmpeg -sseof -0.9 -i '" + withEffect + "' -t 0.8 -af bandpass=f=1000:w=20,volumedetect -f null - 2>&1 | grep mean_volume");
        // A mean above -30 dB in that band means the tone is heard at the end of the saved file.
        assertTrue(level, Double.parseDouble(level.replaceAll(".*mean_volume: (-?[0-9.]+) dB.*", "$1")) > -30);

        // Adds the clock time 10:30, digits right after punctuation, and full-width marks for the
        // batch pause to handle.
        edit.append(" 会议10:30开始。3号楼见，5点结束。");
        touch(tts.findViewById(R.id.btn_interval));
        // The punctuation_label item moves the interval dialog on to its batch form.
        touch(JobSteps.dialogWith(R.id.punctuation_label).findViewById(R.id.punctuation_label));
        Dialog batch = JobSteps.dialogWith(R.id.punctuation_seek_bar);
        // Sliding to 0.2 of the punctuation slider gives the 1 s pause that the expected text
        // shows.
        JobSteps.slide(batch.getWindow().getDecorView(), R.id.punctuation_seek_bar, 0.2f);
        touch(batch.findViewById(R.id.confirm_button));
        // Each full stop and full-width mark gets [1s], including those followed by a digit. The
        // colon in 10:30 and the point in 2.5 get none, and the earlier [1.5s] stays after the
        // newly added [1s].
        assertEquals("Dial 2024[=number].[1s][1.5s] Then wait 2.5 s for 2024[Tone] 会议10:30开始。[1s]3号楼见，[1s]5点结束。[1s]",
                edit.getText().toString());
    }

    /** Saves (a non-VIP user takes the 30 s offer) and returns the file the screen names. */
    private static File save(TextToVoiceActivity tts) {
        // Records the current toast so the wait below needs a newer one. Otherwise the toast from
        // an earlier save would end the wait at once.
        Toast before = ShadowToast.getLatestToast();
        touch(tts.findViewById(R.id.btn_save));
        idle();
        // btn_left takes the shortened save that the VIP dialog offers.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        String prefix = "已保存到 ";
        waitFor("the saved file", () -> ShadowToast.getLatestToast() != before && String.valueOf(lastToast()).startsWith(prefix));
        // The saved file's path is whatever follows the prefix in the toast.
        return new File(lastToast().substring(prefix.length()));
    }

    /** The named file that the server kept of its newest task (what the app sent). */
    private static String kept(String name) throws Exception {
        // Keeps only the task folders that hold the named file. listFiles returns null if the
        // tasks folder is missing.
        File[] tasks = new File(StandInServerRule.data(), "files/tasks").listFiles(f -> new File(f, name).isFile());
        // The folder whose named file changed last counts as the newest task. get() throws if no
        // folder matches.
        File task = Arrays.stream(tasks).max(Comparator.comparingLong(f -> new File(f, name).lastModified())).get();
        return new String(Files.readAllBytes(new File(task, name).toPath()), StandardCharsets.UTF_8);
    }
}
