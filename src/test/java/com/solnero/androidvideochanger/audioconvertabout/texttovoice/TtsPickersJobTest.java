/*
 * For each picker, puts one item in the server's data through FromStart.entry and, where a file is
 * needed, ffmpeg. It then opens the TTS screen from the home tool tile with a sentence typed in
 * and drives the picker. open taps a screen button and builds the started activity, rows waits for
 * the page's list, a row tap finishes the picker, and backTo hands its result to the TTS screen.
 * audition then plays the text and reads what the server kept for the newest task. That is the
 * speaker id or music URL in parainfo.txt, or the SSML in textvoice.txt.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.entry;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.idle;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.audioconvertabout.activity.PolyphonicActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.SelectAudioBgActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.SoundEffectActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.SpeakerSetNewActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import server.StandInServerRule;

/**
 * The TTS screen's pickers from the tool tile: speaker, background music, polyphone and sound
 * effect each list what the stand-in server serves (or, for the polyphone, the text's readings),
 * hand the pick back, and the next audition's task carries it (its parainfo or its SSML text,
 * as the server keeps them in the task's folder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, so a tap lands on the character it aims at
public class TtsPickersJobTest {

    /**
     * A class rule starts the server once, and all four tests share its data folder and task
     * folders.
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
    public void pickedSpeakerIsTheVoiceOfTheNextRequest() throws Exception {
        // One class, English, under the id en. The test waits for two tabs and takes the English
        // list from tab 1.
        entry("getvoicelist/classify", "en", "{\"classifyid\":\"en\",\"classifyname\":\"English\",\"orderno\":1}");
        // A speaker with id 4242, voicename Amy and appvoicetype news. The row must show the name
        // and type, and the request must carry the id.
        entry("getvoicelist/en", "amy", "{\"calssifyid\":1,\"id\":4242,\"voicename\":\"Amy\",\"voice\":\"en\",\"voicetype\":\"\","
                + "\"scene\":\"\",\"appvoicetype\":\"news\",\"appvoicetag\":[\"clear\"],\"language\":\"en\",\"languagetag\":[\"en\"],"
                + "\"samplerate\":[16000],\"enableSubtitle\":\"0\",\"quality\":\"\",\"listen\":\"\",\"portrait\":\"\",\"enable\":1,"
                + "\"isPlaying\":false,\"orderno\":1}");
        TextToVoiceActivity tts = openTts("A sentence for the picked speaker.");
        SpeakerSetNewActivity picker = open(tts, R.id.btn_switch_anchor, SpeakerSetNewActivity.class);
        TabLayout tabs = picker.findViewById(R.id.tab_layout);
        waitFor("the speaker classes", () -> tabs.getTabCount() == 2);
        touch(tabs.getTabAt(1).view);
        RecyclerView rows = rows(picker, 1);
        View amy = JobSteps.row(rows, 0);
        // The row label joins voicename and appvoicetype as Amy-news.
        assertEquals("Amy-news", ((TextView) amy.findViewById(R.id.tv_speaker_name)).getText().toString());
        touch(amy.findViewById(R.id.layout_right));
        backTo(tts, picker);
        // After the pick, the screen shows only the voicename.
        assertEquals("Amy", ((TextView) tts.findViewById(R.id.tv_switch_anchor)).getText().toString());
        // The picked speaker travels as personselect:4242; in the task's parainfo.
        assertTrue(audition(tts, "parainfo.txt").contains("personselect:4242;"));
    }

    @Test
    public void pickedBackgroundMusicIsMixedIntoTheNextRequest() throws Exception {
        File music = new File(StandInServerRule.data(), "files/music/calm.mp3");
        music.getParentFile().mkdirs();
        // A 20 s, 440 Hz tone raised by volume=8, so it stays loud under the speech.
        FromStart.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=20,volume=8", music.getPath());
        String url = StandInServerRule.url() + "/files/music/calm.mp3";
        // One bgmusic class, calm, with a single track whose duration of 20 matches the file.
        entry("bgmusic", "calm", "{\"name\":\"Calm\",\"list\":[{\"id\":\"m1\",\"name\":\"Calm tone\",\"duration\":\"20\",\"url\":\"" + url + "\"}]}");
        TextToVoiceActivity tts = openTts("A sentence over background music.");
        SelectAudioBgActivity picker = open(tts, R.id.btn_background_music, SelectAudioBgActivity.class);
        // The track is listed on page 1 of the picker.
        RecyclerView rows = rows(picker, 1);
        assertEquals("Calm tone", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_bg_audio_name)).getText().toString());
        touch(rows.getChildAt(0).findViewById(R.id.layout_right));
        backTo(tts, picker);
        assertEquals("Calm tone", ((TextView) tts.findViewById(R.id.tv_bgm)).getText().toString());
        String para = audition(tts, "parainfo.txt");
        // The music URL travels as mixaudurl in the task's parainfo.
        assertTrue(para, para.contains("mixaudurl:" + url + ";"));
        // the tone under the speech: the 440 Hz band of the result is loud throughout
        String level = FromStart.run("sh", "-c", "ffmpeg -v info -i " + newest("result.mp3")
                + " -af bandpass=f=440:w=20,volumedetect -f null - 2>&1 | grep mean_volume");
        // A mean above -25 dB in that band means the music is present in the mixed result.
        assertTrue(level, Double.parseDouble(level.replaceAll(".*mean_volume: (-?[0-9.]+) dB.*", "$1")) > -25);
    }

    @Test
    public void pickedPolyphoneReadingGoesIntoTheSsml() throws Exception {
        // A four-character text whose second character is tapped below to choose its reading.
        TextToVoiceActivity tts = openTts("他长大了");
        PolyphonicActivity picker = open(tts, R.id.btn_polyphonic, PolyphonicActivity.class);
        TextView text = picker.findViewById(R.id.tv_text);
        // The readings arrive as clickable spans on tv_text. Waiting for a span means the text has
        // been marked up.
        waitFor("the readings", () -> text.getText() instanceof Spanned
                && ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length > 0);
        // tap() hits the character's on-screen centre, so the ClickableSpan under it fires.
        tap(text, text.getText().toString().indexOf('长'));
        DialogFragment menu = null;
        // The span opens a DialogFragment; the last one in the fragment list is taken as the
        // reading sheet.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) menu = (DialogFragment) f;
        }
        View sheet = menu.requireView();
        // The sheet must show two reading buttons before one is chosen.
        waitFor("the reading buttons", () -> ((ViewGroup) sheet.findViewById(R.id.ll_pinyin)).getChildCount() == 2);
        ViewGroup readings = sheet.findViewById(R.id.ll_pinyin);
        for (int i = 0; i < readings.getChildCount(); i++) {
            // The zhǎng button is chosen by its label.
            if (((TextView) readings.getChildAt(i)).getText().toString().equals("zhǎng")) touch(readings.getChildAt(i));
        }
        touch(sheet.findViewById(R.id.btn_sure));
        idle();
        // The picker's text shows [= once the reading has been applied.
        waitFor("the marked text", () -> text.getText().toString().contains("[="));
        touch(picker.findViewById(R.id.btn_sure));
        backTo(tts, picker);
        // The screen writes the reading after the character as [=zhang3], with the tone as a
        // number.
        assertEquals("他长[=zhang3]大了", ((EditText) tts.findViewById(R.id.edit_text)).getText().toString());
        String ssml = audition(tts, "textvoice.txt");
        // In the SSML the server kept, the mark becomes a phoneme element with alphabet py and ph
        // zhang3 around the character.
        assertEquals("他<phoneme alphabet=\"py\" ph=\"zhang3\">长</phoneme>大了", ssml);
    }

    @Test
    public void pickedSoundEffectGoesIntoTheSsml() throws Exception {
        File wav = new File(StandInServerRule.data(), "files/effects/bell.wav");
        wav.getParentFile().mkdirs();
        FromStart.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=1", wav.getPath());
        String url = StandInServerRule.url() + "/files/effects/bell.wav";
        entry("getsoundeffect/classify", "bells", "{\"classifyid\":\"bells\",\"classifyname\":\"Bells\"}");
        entry("getsoundeffect/bells", "bell", "{\"id\":\"e7\",\"name\":\"Bell\",\"urlwav\":\"" + url + "\"}");
        TextToVoiceActivity tts = openTts("Ring the bell now.");
        ((EditText) tts.findViewById(R.id.edit_text)).setSelection(4);
        SoundEffectActivity picker = open(tts, R.id.btn_sound_errects, SoundEffectActivity.class);
        // The Bells class is listed on page 1 of the picker.
        RecyclerView rows = rows(picker, 1);
        assertEquals("Bell", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_bg_audio_name)).getText().toString());
        touch(rows.getChildAt(0).findViewById(R.id.layout_right));
        backTo(tts, picker);
        // The effect's name is inserted at the cursor as [Bell].
        assertEquals("Ring[Bell] the bell now.", ((EditText) tts.findViewById(R.id.edit_text)).getText().toString());
        String ssml = audition(tts, "textvoice.txt");
        // In the SSML, [Bell] becomes a soundEvent element whose src is the effect's wav URL.
        assertEquals("Ring<soundEvent src=\"" + url + "\"/> the bell now.", ssml);
    }

    /** A finger's tap on the character at offset of the text as the screen lays it out, sent to its window's root view. */
    private static void tap(TextView text, int offset) {
        idle();
        // The layout needs real text metrics, so the position computed below falls on the intended
        // character.
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // x is the midpoint between the character's leading edge and the next character's edge.
        // The view's window position and left padding are added, because the event goes to the
        // root view in window coordinates.
        float x = at[0] + text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        // y is the middle of the character's line, shifted the same way by the window position and
        // top padding.
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        View root = text.getRootView();
        // A down event, then an up event 50 ms later at the same point, sent through the root so
        // the normal dispatch reaches the TextView.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static TextToVoiceActivity openTts(String text) throws Exception {
        Intent open = FromStart.tapToolTileSignedIn(FromStart.home(), R.string.home_item_audio_extra_textvoice);
        TextToVoiceActivity tts = FromStart.build(TextToVoiceActivity.class, open).get();
        idle();
        ((EditText) tts.findViewById(R.id.edit_text)).setText(text);
        return tts;
    }

    /** Taps the TTS screen's button and builds the picker it starts for a result. */
    private static <T extends Activity> T open(TextToVoiceActivity tts, int button, Class<T> cls) {
        touch(tts.findViewById(button));
        idle();
        // FromStart.next builds the activity that the button started.
        return FromStart.next(tts, cls);
    }

    /** The picker closed itself: its result goes back to the TTS screen. */
    private static void backTo(TextToVoiceActivity tts, Activity picker) {
        assertTrue(picker.isFinishing());
        // receiveResult pairs the picker's result with the intent that started it, and idle lets
        // the screen apply it.
        shadowOf(tts).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The rows of the picker's page at position, once its list has arrived. */
    private static RecyclerView rows(FragmentActivity picker, int position) {
        ViewPager pager = picker.findViewById(R.id.view_pager);
        RecyclerView[] list = {null};
        waitFor("the list of page " + position, () -> {
            // Waits until the pager shows the requested position, so the list of another page is
            // never returned.
            if (pager.getCurrentItem() != position) return false;
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so the
            // page is found by its position.
            Fragment page = picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
            if (page == null || page.getView() == null) return false;
            list[0] = page.requireView().findViewById(R.id.recyclerView);
            if (list[0].getAdapter() == null || list[0].getAdapter().getItemCount() == 0) return false;
            // Items in the adapter are not enough: at least one row view must be laid out before
            // the test can touch it.
            return list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** Taps audition and waits for the play; the named file that the server kept of that task. */
    private static String audition(TextToVoiceActivity tts, String kept) throws Exception {
        // The time before play. The kept file must be at most a second older than this, so a file
        // from an earlier task is not read.
        long before = System.currentTimeMillis();
        boolean[] played = {false};
        // Any data source counts as playback, with a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played[0] = true;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        touch(tts.findViewById(R.id.btn_play));
        waitFor("the audition", () -> played[0]);
        File file = new File(newest(kept));
        // Allows one second of slack for file timestamps, which can be coarser than the clock.
        assertTrue(file.lastModified() >= before - 1000);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The path of the named file in the newest task folder of the server. */
    private static String newest(String name) {
        // Keeps only the task folders that hold the named file. listFiles returns null if the
        // tasks folder is missing.
        File[] tasks = new File(StandInServerRule.data(), "files/tasks").listFiles(f -> new File(f, name).isFile());
        // The folder whose named file changed last counts as the newest task. get() throws if no
        // folder matches.
        File task = Arrays.stream(tasks).max(Comparator.comparingLong(f -> new File(f, name).lastModified())).get();
        return new File(task, name).getPath();
    }
}
