/*
 * Drives the text to speech screen under Robolectric against a server that the class rule starts,
 * and checks two limits. A save by a non-VIP user yields a file of about 30 seconds. Picking a
 * document just over the size limit leaves the file picker open with an error toast and the text
 * box empty. Each test opens the screen from the home tool tile as a signed-in user through
 * openTts, and the @After step resets FromStart after every test.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.idle;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.lastToast;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.FileSelectActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import server.StandInServerRule;

/**
 * The rules under text to speech: a non-VIP save is cut to the 30 s preview the task asks for,
 * and a document over the 10 MB limit is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechRulesTest {

    /**
     * A class rule starts the server once, before the first test, and both tests share it.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @After
    public void signOut() {
        // Runs after each test, whether it passed or failed, so the next test starts from
        // FromStart's reset state.
        FromStart.reset();
    }

    private static TextToVoiceActivity openTts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent open = FromStart.tapToolTileSignedIn(FromStart.home(), R.string.home_item_audio_extra_textvoice);
        // get() returns the built activity. idle() then runs the pending main-looper work so the
        // screen's views are ready to be touched.
        TextToVoiceActivity tts = FromStart.build(TextToVoiceActivity.class, open).get();
        idle();
        return tts;
    }

    @Test
    public void aNonVipSaveKeepsTheFirstThirtySeconds() throws Exception {
        TextToVoiceActivity tts = openTts();
        StringBuilder text = new StringBuilder();
        // Forty sentences of about 42 characters each, roughly 1,700 characters, give far more
        // speech than 30 s, so the cut decides the saved length.
        for (int i = 1; i <= 40; i++) text.append("This is sentence number ").append(i).append(" of a long text. ");
        ((EditText) tts.findViewById(R.id.edit_text)).setText(text);
        touch(tts.findViewById(R.id.btn_save));
        idle();
        // The dialog that save opens for a non-VIP user offers the shortened save on its left
        // button.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        String prefix = "已保存到 ";
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // while the save runs. The saved path follows the prefix.
        waitFor("the saved file", () -> String.valueOf(lastToast()).startsWith(prefix));
        double seconds = FromStart.duration(new File(lastToast().substring(prefix.length())));
        // Allows half a second either side of 30 s for the encoded length.
        assertEquals(30.0, seconds, 0.5);
    }

    @Test
    public void aDocumentOverTenMegabytesIsRefused() throws Exception {
        TextToVoiceActivity tts = openTts();
        File big = DocumentImportJobTest.onPhone("big.txt");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 10 * 1024 * 1000 is 10,240,000 bytes. One more byte puts the file just over the
            // limit, and setLength sizes the file without writing any content.
            f.setLength(10 * 1024 * 1000 + 1);
        }
        touch(tts.findViewById(R.id.btn_text_set));
        idle();
        FileSelectActivity files = FromStart.next(tts, FileSelectActivity.class);
        DocumentImportJobTest.tapFile(files, big.getName());
        assertEquals("只能选择10M以下的文件", lastToast());
        // The picker stays open and the text box stays empty, so the refusal happens before any
        // text is read in.
        assertTrue(!files.isFinishing());
        assertEquals("", ((EditText) tts.findViewById(R.id.edit_text)).getText().toString());
    }
}
