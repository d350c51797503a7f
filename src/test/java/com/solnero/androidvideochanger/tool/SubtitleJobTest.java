/*
 * Drives the app under Robolectric from the home screen into the subtitle editor and checks four
 * flows: a typed caption plus server-recognised lines exported into the video dir and the library;
 * a speech model downloaded from the test server and then used by the next recognition; a caption
 * spoken in a listed voice that becomes its dubbing; and a save with the speech service off that
 * closes its loading dialog. Each test first calls openSubtitlePanel. It builds a real 3 s spoken
 * clip with espeak-ng and ffmpeg, registers the clip's metadata with the media retriever shadow,
 * picks it through the album and opens the editor with the resulting intent. The home activity and
 * that intent are kept in fields for later steps, and the started-activity queue is drained so
 * later reads see only new screens.
 */
package com.solnero.androidvideochanger.tool;

import static com.solnero.androidvideochanger.convert.JobSteps.fragment;
import static com.solnero.androidvideochanger.convert.JobSteps.next;
import static com.solnero.androidvideochanger.convert.JobSteps.run;
import static com.solnero.androidvideochanger.convert.JobSteps.tap;
import static com.solnero.androidvideochanger.convert.JobSteps.tapRow;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static com.solnero.androidvideochanger.convert.JobSteps.write;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.activity.EditActivity;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.fragment.subtitle.TextToSpeechFragment;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.dalrivio.publik.utils.PathUtils;
import com.solnero.androidvideochanger.recorde.FfprobeMetadataRetriever;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.library.MyAudioVideoFragment;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.rdsdk.dalrivio.asr.AsrActivity;
import com.solnero.androidvideochanger.rdsdk.dalrivio.asr.AsrFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.FileHelper;
import server.StandInServerRule;
import util.AsrModelPrefs;

/**
 * AI subtitles (job 16) and the speech-model chooser (job 50), from the tool tile for a VIP user,
 * on a clip with a spoken track: the editor opens on its subtitle panel; a typed caption and the
 * lines the stand-in server recognises go into the edit, and the export comes back to home as 102
 * with the file in the video dir; the panel's speech-model button opens the chooser, whose local
 * models download from the stand-in server and whose pick the next recognition runs on; the
 * panel's text-to-speech button speaks the caption in a voice of the speech service's list (the
 * stand-in server's espeak-ng) and the speech goes into the edit as the caption's dubbing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalrivio.api", shadows = FfprobeMetadataRetriever.class)
public class SubtitleJobTest {

    /**
     * One server serves every test in the class; tests write JSON files under its data dir before
     * opening screens, and those files then appear in the lists it serves.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Set by openSubtitlePanel; forgetStarted and the export hand-back read it, so they only work
     * after that call.
     */
    private HomeActivity home;

    @After
    public void forget() {
        // Runs after every test, because each test opens its own home and editor from the start.
        AppSteps.forgetApp();
    }

    @Test
    public void typedAndRecognisedSubtitlesExportIntoTheVideoDirAndLibrary() throws Exception {
        EditActivity editor = openSubtitlePanel();
        View panel = fragment(editor, SubtitleNewFragment.class).requireView();
        ((EditText) panel.findViewById(R.id.et_text)).setText("Hello subtitles");
        // Confirming the panel turns the typed text into the edit's first caption, so recognised
        // lines are appended after index 0.
        tap(panel, R.id.tv_sure);
        assertEquals("Hello subtitles", editor.getParamHandler().getWordNewList().get(0).getText());
        // The subtitle panel's container is hidden once the caption is confirmed.
        assertEquals(View.GONE, editor.findViewById(R.id.fragmentParent).getVisibility());
        // AI subtitles with the default (cloud) model: the speech goes to the server's recognition.
        tapText(editor, editor.getString(R.string.home_item_video_ai_zm));
        // The list object is read live, so waitFor can watch it grow past the single typed
        // caption.
        List<WordInfoExt> words = editor.getParamHandler().getWordNewList();
        waitFor("the recognised lines come back as captions", () -> words.size() > 1);
        // Skips index 0, the typed caption, and checks only the recognised lines.
        for (WordInfoExt word : words.subList(1, words.size())) {
            assertFalse(word.getText().isEmpty());
            // Times are in milliseconds and must fall inside the 3000 ms clip, with start strictly
            // before end.
            assertTrue(word.getStart() >= 0 && word.getStart() < word.getEnd() && word.getEnd() <= 3000);
        }
        // The cloud model starts no other screen, unlike the local model in the second test, which
        // reopens the chooser.
        assertNull(shadowOf(editor).getNextStartedActivity());

        File dir = new File(FileHelper.getDcimAppPath());
        // Snapshot of the names before export; when the dir does not exist yet, list() returns
        // null and the set starts empty.
        Set<String> before = new HashSet<>(Arrays.asList(dir.list() == null ? new String[0] : dir.list()));
        tap(editor.getWindow().getDecorView(), R.id.btnExport);
        waitFor("the editor hands its export back", editor::isFinishing);
        // Drains the queue so the screen read after the result is the one home starts in response.
        forgetStarted();
        // Robolectric does not route results by itself, so the editor's result code and intent are
        // handed to home together with the intent that started the editor.
        shadowOf(home).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor("the export lands in the video dir", () -> dir.list() != null && dir.list().length > before.size());
        List<String> added = new ArrayList<>(Arrays.asList(dir.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        // The exported duration is rounded to whole seconds, so for example 3.04 s from ffprobe
        // becomes 3 and matches the 3 s clip.
        assertEquals(3, Math.round(Double.parseDouble(JobSteps.probe(new File(dir, added.get(0)), "v", "format=duration"))));
        // Advances the main looper by 300 ms so home's posted work runs and starts its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Delivers that intent to the running home rather than creating a new activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, back);
        idle();
        // The dialog shown after the new intent must contain the export message.
        assertTrue(JobSteps.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "导出成功"));
        ShadowDialog.getLatestDialog().dismiss();
        JobSteps.touch(home.findViewById(R.id.menu_library));
        RecyclerView library = fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        waitFor("the library lists the export", () -> {
            // Pumps frames so the library rows are laid out before the child count and text are
            // checked.
            JobSteps.frames();
            return library.getChildCount() == 1 && JobSteps.shows(library.getChildAt(0), added.get(0));
        });
    }

    @Test
    public void pickedSpeechModelDownloadsAndRunsTheNextRecognition() throws Exception {
        byte[] model = "ggml medium model".getBytes();
        // Written at the path under the server's data dir that the chooser downloads the medium
        // model from.
        File served = new File(StandInServerRule.data(), "asr/ggml-model-whisper-medium-q5_0.bin");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), model);
        EditActivity editor = openSubtitlePanel();

        tapText(editor, editor.getString(R.string.asr_model));
        AsrActivity chooser = (AsrActivity) next(editor);
        RecyclerView rows = chooser.findViewById(R.id.rcModel);
        // The chooser lists three model rows, and the local-model row is at index 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        tapRow(rows, 2);   // local model
        RecyclerView local = fragment(chooser, AsrFragment.class).requireView().findViewById(R.id.rvModel);
        // The local list has two models, and row 0 is the one recorded as "Medium".
        assertEquals(2, local.getAdapter().getItemCount());
        tapRow(local, 0);   // Medium
        // The selected-model preference changes only after the download completes, so the test
        // polls it.
        waitFor("the model is downloaded and picked", () -> "Medium".equals(AsrModelPrefs.getSelectedModel(chooser)));
        assertArrayEquals(model, Files.readAllBytes(new File(AsrModelPrefs.getSelectedModelPath(chooser)).toPath()));
        // Closes the local-model fragment first, then the chooser, which must then finish with
        // RESULT_OK.
        tap(fragment(chooser, AsrFragment.class).requireView(), R.id.close1);
        tap(chooser.getWindow().getDecorView(), R.id.close);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // The next recognition runs the downloaded model on the device; the engine can't here, so
        // the chooser opens again.
        tapText(editor, editor.getString(R.string.home_item_video_ai_zm));
        waitFor("the model chooser opens again", () -> {
            // Uses peek, which leaves the entry queued, so repeated polls see the same started
            // activity.
            Intent again = shadowOf(editor).peekNextStartedActivity();
            return again != null && AsrActivity.class.getName().equals(again.getComponent().getClassName());
        });
    }

    @Test
    public void captionSpokenInAVoiceOfTheSpeechServiceBecomesItsDubbing() throws Exception {
        File lists = new File(StandInServerRule.data(), "lists/edge_tts");
        // Status 1 switches the speech service on; the last test writes 0 to switch it off.
        write(new File(lists, "service/edge.json"), "{\"name\":\"edge_tts\",\"status\":1}");
        write(new File(lists, "category/en.json"), "{\"id\":\"en\",\"name\":\"English\"}");
        // A single category with a single voice, so exactly one row is expected.
        write(new File(lists, "file/en/aria.json"), "{\"name\":\"Aria\",\"extra\":{\"ShortName\":\"en-US-AriaNeural\","
                + "\"Locale\":\"en-US\",\"FriendlyName\":\"Microsoft Aria Online (Natural) - English (United States)\"}}");
        EditActivity editor = openSubtitlePanel();
        View panel = fragment(editor, SubtitleNewFragment.class).requireView();
        ((EditText) panel.findViewById(R.id.et_text)).setText("Hello subtitles");
        tap(panel, R.id.tv_sure);
        WordInfoExt caption = editor.getParamHandler().getWordNewList().get(0);

        tapText(editor, editor.getString(R.string.sub_menu_text_to_speech));
        TextToSpeechFragment speech = fragment(editor, TextToSpeechFragment.class);
        RecyclerView voices = speech.requireView().findViewById(R.id.rvData);
        // The voice adapter is set once the server's list arrives, so the test waits for both a
        // set adapter and exactly one item.
        waitFor("the service's voices are listed", () -> voices.getAdapter() != null && voices.getAdapter().getItemCount() == 1);
        // Lays out the rows so child 0 exists before its name is read.
        JobSteps.frames();
        assertEquals("Aria", ((TextView) voices.getChildAt(0).findViewById(R.id.tvName)).getText().toString().trim());
        tapRow(voices, 0);
        // Tapping the voice speaks the caption; the fragment's current item takes the voice's
        // short name when that is done.
        waitFor("the caption is spoken in the voice", () -> "en-US-AriaNeural".equals(speech.getTTSItem().getShortName()));
        // The saved speech's length (the player's facts, as ffprobe reads them) sets the dubbing's.
        Set<String> temp = new HashSet<>(Arrays.asList(new File(PathUtils.getTempPath()).list()));
        // Real-time pause of 1.1 s before the touch, as tapText also does.
        Thread.sleep(1100);
        JobSteps.touch(speech.requireView().findViewById(R.id.btnSure));
        for (String name : new File(PathUtils.getTempPath()).list()) {
            if (!temp.contains(name)) {
                File saved = new File(PathUtils.getTempPath(), name);
                // Registers each new file's duration in ms, for example 1.234 s from ffprobe
                // becomes "1234", because the app reads the length through the media retriever.
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(saved.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION,
                        String.valueOf(Math.round(Double.parseDouble(JobSteps.probe(saved, "a", "format=duration")) * 1000)));
            }
        }
        // Lets the save finish now that the duration can be read.
        idle();

        SoundInfo dubbing = editor.getParamHandler().getFictitiousCvList().get(0);
        assertEquals(caption.getText(), dubbing.getName());
        // The dubbing starts where its caption starts.
        assertEquals(caption.getStart(), dubbing.getStart());
        double seconds = Double.parseDouble(JobSteps.probe(new File(dubbing.getPath()), "a", "format=duration"));
        // Above 0.6 s, so the expected length on the next line is at least 100 ms.
        assertTrue(seconds > 0.6);
        // The dubbing lasts the probed length minus 500 ms, within 30 ms; for example 1.2 s of
        // speech gives 1200 − 500 = 700 ms.
        assertEquals(Math.round(seconds * 1000) - 500, dubbing.getEnd() - dubbing.getStart(), 30);
        assertEquals(View.GONE, editor.findViewById(R.id.fragmentParent).getVisibility());
    }

    /**
     * Set by openSubtitlePanel and reused as the request intent when the editor's result is handed
     * back to home.
     */
    private Intent editorIntent;

    /** Home → tool tab → "AI字幕" → the album's pick (a clip with a spoken track) → the editor. */
    private EditActivity openSubtitlePanel() throws Exception {
        home = JobSteps.startHome();
        JobSteps.becomeVip();
        String clip = spokenClip();
        // Taps the tool tile, picks the clip from the scanned album and returns the editor request
        // the tile started.
        ShadowActivity.IntentForResult screen = JobSteps.pickScanned(home, R.string.home_item_video_ai_zm, new File(clip));
        // The tile marks the editor request with this tool value.
        assertEquals("videoSubtitle", screen.intent.getStringExtra("intent_extra_tool"));
        editorIntent = screen.intent;
        EditActivity editor = AppSteps.open(EditActivity.class, screen.intent);
        // Drains the editor launch and earlier screens so later checks see only screens started
        // afterwards.
        forgetStarted();
        // The editor must open directly on its subtitle panel.
        assertTrue(fragment(editor, SubtitleNewFragment.class).isVisible());
        return editor;
    }

    /** 3 s of testsrc with espeak-ng speaking under it; the player's facts as ffprobe reads them. */
    private static String spokenClip() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File wav = new File(dir, "speech.wav");
        // Speaks five words at 120 words per minute into a WAV file, which gives the recognition
        // something to find.
        run("espeak-ng", "-v", "en-us", "-s", "120", "-w", wav.getPath(), "one two three four five");
        File out = new File(dir, "talk.mp4");
        // apad pads the audio with silence and -t 3 cuts the output, so both tracks run the full 3
        // s of the test pattern.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=320x240:rate=25",
                "-i", wav.getPath(), "-af", "apad", "-t", "3", "-pix_fmt", "yuv420p", out.getPath());
        DataSource source = DataSource.toDataSource(out.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // Duration in ms from ffprobe's seconds, for example 3.000 becomes "3000"; the other keys
        // match the ffmpeg size and say both tracks exist.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(JobSteps.probe(out, "v", "format=duration")) * 1000)));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        return out.getPath();
    }

    /** The screens started so far (one list for the whole app) are passed over. */
    private void forgetStarted() {
        // getNextStartedActivity removes each entry as it returns it, so looping until null
        // empties the queue.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
    }

    private static void tapText(Activity screen, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text matches; get(0) below throws when none does.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Real-time pause of 1.1 s before the touch.
        Thread.sleep(1100);
        JobSteps.touch(found.get(0));
    }

    /** With the speech service off the panel falls back to the device's voice; a save that makes no speech lets go of its loading dialog. */
    @Test
    public void deviceVoiceSaveWithoutSpeechLetsGoOfTheLoadingDialog() throws Exception {
        // Status 0 switches the speech service off, so the panel uses the device's voice.
        write(new File(StandInServerRule.data(), "lists/edge_tts/service/edge.json"), "{\"name\":\"edge_tts\",\"status\":0}");
        EditActivity editor = openSubtitlePanel();
        View panel = fragment(editor, SubtitleNewFragment.class).requireView();
        ((EditText) panel.findViewById(R.id.et_text)).setText("Hello subtitles");
        tap(panel, R.id.tv_sure);

        tapText(editor, editor.getString(R.string.sub_menu_text_to_speech));
        TextToSpeechFragment speech = fragment(editor, TextToSpeechFragment.class);
        // Polls until R.id.vStubSys no longer resolves in the fragment's view.
        waitFor("the device's voice panel", () -> speech.requireView().findViewById(R.id.vStubSys) == null);
        JobSteps.touch(speech.requireView().findViewById(R.id.btnSure));
        // The touch shows a loading dialog, which is the latest one here.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog must close even though the save produced no speech.
        waitFor("the loading dialog goes", () -> !loading.isShowing());
    }
}
