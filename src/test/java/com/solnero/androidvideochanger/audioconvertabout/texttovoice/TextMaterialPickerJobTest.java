/*
 * Writes one text material file into the server's data folder and opens the text material picker
 * from the TTS screen. It then picks the single row and hands the picker's result back to the TTS
 * screen through receiveResult. Next it taps play, with a MediaPlayer shadow that only records
 * that playback began. Last, it searches every task folder the server kept for a textvoice.txt
 * that contains the picked text. The random content makes that search match only this run's
 * request.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.idle;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextMaterialActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import server.StandInServerRule;

/**
 * A TTS picker's round trip: the text material screen lists what the server serves
 * (v1/alivoice/textlist), the pick comes back to the TTS screen, and its next request speaks it.
 */
@RunWith(RobolectricTestRunner.class)
public class TextMaterialPickerJobTest {

    /**
     * A class rule starts the server once for the class, and its data folder keeps the files this
     * test writes.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @After
    public void signOut() {
        // Runs after the test, whether it passed or failed, so later test classes start from
        // FromStart's reset state.
        FromStart.reset();
    }

    @Test
    public void pickedMaterialIsSpokenByTheNextRequest() throws Exception {
        // Eight random characters make the material unique, so a task folder left by another test
        // cannot satisfy the final search.
        String content = "Material " + UUID.randomUUID().toString().substring(0, 8) + " read aloud.";
        File lists = new File(StandInServerRule.data(), "lists/textlist");
        lists.mkdirs();
        // One class, Stories, with one item whose content is the random sentence. The picker must
        // list exactly this row.
        Files.write(new File(lists, "stories.json").toPath(), ("{\"classify\":\"Stories\",\"list\":[{\"id\":\"1\",\"name\":\"Short one\","
                + "\"content\":\"" + content + "\"}]}").getBytes(StandardCharsets.UTF_8));

        Intent open = FromStart.tapToolTileSignedIn(FromStart.home(), R.string.home_item_audio_extra_textvoice);
        TextToVoiceActivity tts = FromStart.build(TextToVoiceActivity.class, open).get();
        idle();
        touch(tts.findViewById(R.id.tv_text_material));
        // The intent is peeked, not consumed, so it stays queued for FromStart.next. It is also
        // kept here to pair the picker's result with its request.
        Intent pickerIntent = shadowOf(tts).peekNextStartedActivityForResult().intent;
        TextMaterialActivity picker = FromStart.next(tts, TextMaterialActivity.class);
        // The list fills only after the server answers, so this waits until the adapter exists and
        // at least one row has been laid out.
        waitFor("the material list", () -> {
            RecyclerView list = picker.findViewById(R.id.recyclerView);
            if (list == null || list.getAdapter() == null) return false;
            return list.getChildCount() > 0;
        });
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping btn_set on the only row must finish the picker with the material as its result.
        touch(list.getChildAt(0).findViewById(R.id.btn_set));
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the TTS screen as the answer to the
        // peeked request.
        shadowOf(tts).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(content, ((EditText) tts.findViewById(R.id.edit_text)).getText().toString());

        String[] played = {null};
        // Any data source counts as playback. The MediaInfo values are a 1000 ms length and no
        // preparation delay, so playback starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played[0] = "played";
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        touch(tts.findViewById(R.id.btn_play));
        waitFor("the audition", () -> played[0] != null);
        boolean spoken = false;
        // listFiles returns null when the tasks folder does not exist yet; that case is treated as
        // no tasks.
        File[] tasks = new File(StandInServerRule.data(), "files/tasks").listFiles();
        for (File task : tasks == null ? new File[0] : tasks) {
            File text = new File(task, "textvoice.txt");
            // The |= operator keeps a match once one is found, while the loop still reads the
            // remaining folders.
            spoken |= text.isFile() && new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).contains(content);
        }
        assertTrue("the server spoke the picked material", spoken);
    }
}
