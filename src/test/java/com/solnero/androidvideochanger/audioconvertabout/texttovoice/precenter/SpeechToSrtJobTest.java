/*
 * Checks end to end that a WAV of spoken English is turned into an SRT by
 * AudioToSrtRepository.requestConvert, with the class rule SERVER answering the requests the
 * repository is built with. The espeak-ng command writes the WAV into the music dir, and the file
 * is entered as a FileExtItem row. The repository reports through a UseCaseStore. The test
 * collects every RecognizeResultCase published there and waits for the first one whose type is not
 * CHANGE. The last collected event must then be SUCCESS and name a file holding one SRT cue with
 * the word "weather".
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.precenter;

import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.broadcast.UseCaseStore;
import app.media.io.StoragePaths;

import com.solnero.androidvideochanger.audioconvertabout.bean.EnRecognizeLanguage;
import com.solnero.androidvideochanger.audioconvertabout.enums.EnResultStatus;
import com.solnero.androidvideochanger.audioconvertabout.enums.RecognizeResultCase;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.AddVoiceToSrtTaskReq;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.FileExtItemKtKt;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.UploadAudioToServerReq;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.VoiceToSrtDownloadUrlReq;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt.VoiceToSrtTaskStateReq;
import com.solnero.androidvideochanger.record.bean.FileExtItem;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.StandInServerRule;

/** Speech to SRT (job 49) through AudioToSrtRepository.requestConvert, against the stand-in server (pocketsphinx). */
@RunWith(RobolectricTestRunner.class)
public class SpeechToSrtJobTest {

    /**
     * A class rule is started once around the whole class, so every test method here talks to the
     * same server.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aSpokenWavBecomesAnSrtOfTheRecognisedWords() throws Exception {
        File wav = new File(StoragePaths.getMusicDir(), "speech.wav");
        // mkdirs creates the music dir if it is missing, since the WAV cannot be written into a
        // directory that does not exist.
        wav.getParentFile().mkdirs();
        // Speaks the sentence in the en-us voice at 160 words per minute into the WAV; inheritIO
        // sends the process's output to the test's console.
        Process espeak = new ProcessBuilder("espeak-ng", "-v", "en-us", "-s", "160", "-w", wav.getAbsolutePath(),
                "the weather is nice today").inheritIO().start();
        // A non-zero exit means there is no usable WAV, so the test stops here instead of waiting
        // on a conversion that cannot succeed.
        assertEquals(0, espeak.waitFor());
        // the item the recogniser works on is a row of the app's file table
        FileExtItem item = new FileExtItem();
        FileExtItemKtKt.insertToDb(item, null, wav.getAbsolutePath(), "AUDIO", 20);

        UseCaseStore store = new UseCaseStore();
        List<RecognizeResultCase> results = new ArrayList<>();
        // Subscribed before requestConvert runs, so no event published during the conversion is
        // missed.
        store.observe(RecognizeResultCase.class).subscribe(results::add);
        new AudioToSrtRepository(store, new AddVoiceToSrtTaskReq(), new UploadAudioToServerReq(), new VoiceToSrtTaskStateReq(),
                new VoiceToSrtDownloadUrlReq()).requestConvert(item, wav.getAbsolutePath(), EnRecognizeLanguage.EN);
        // CHANGE events are passed over; the wait ends at the first event of any other type,
        // whether it is a success or a failure.
        waitFor("the SRT", () -> results.stream().anyMatch(r -> r.getType() != EnResultStatus.CHANGE));

        RecognizeResultCase done = results.get(results.size() - 1);
        // The throwable's text is the assertion message, so a failed conversion shows its cause
        // rather than only the wrong type.
        assertEquals(String.valueOf(done.getThrowable()), EnResultStatus.SUCCESS, done.getType());
        String srt = new String(Files.readAllBytes(done.getFile().toPath()), StandardCharsets.UTF_8);
        // (?s) lets the final .* run over the remaining lines. The pattern needs cue number 1, a
        // start and an end time both under ten seconds, and then a line of lowercase words, for
        // example "1\n00:00:00,500 --> 00:00:02,100\nthe weather is nice today\n".
        assertTrue(srt, srt.matches("(?s)1\n00:00:0\\d,\\d{3} --> 00:00:0\\d,\\d{3}\n[a-z' ]+\n.*"));
        // Of the recognised text, only this one word is required.
        assertTrue(srt, srt.contains("weather"));
    }
}
