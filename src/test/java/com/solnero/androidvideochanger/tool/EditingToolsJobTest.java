package com.solnero.androidvideochanger.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.pelvovik.activity.EditActivity;
import com.pelvovik.activity.ImageClipActivity;
import com.pelvovik.fragment.AdjustFragment;
import com.pelvovik.fragment.edit.EffectsFragment;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.fragment.edit.StickerFragment;
import com.pelvovik.fragment.cover.MenuFragment;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.fragment.VolumeNewFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.recorde.FfprobeMetadataRetriever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.analytics.FileHelper;
import server.StandInServerRule;

/**
 * Editing tools of the tool tab from the start, for a VIP user: music and volume opens the editor
 * with the picked clip and its music and volume panels, whose song and clip volume are heard in the export (saved as a draft),
 * compress brings a 1080p source above 4 Mbps to a 960 short side at most 4 Mbps, the short-video tile opens the music-video
 * screen, and splice opens the editor with both picked clips as scenes; the sticker, colour-tone and
 * effects tiles open the editor on their panels, whose edit lands in the editor's data. Each export comes back to
 * home as request 102: the file lands in the video dir and "export success" shows. The SDKs' state
 * lives for the whole process, so this class asks for a sandbox of its own (a distinct
 * instrumentation configuration) to begin, as the app does, with no SDK set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalrivio.api", shadows = FfprobeMetadataRetriever.class)
public class EditingToolsJobTest {

    private HomeActivity home;

    @After
    public void tearDown() {
        AppSteps.forgetApp();
    }

    @Test
    public void toolsExportIntoTheVideoDir() throws Exception {
        startAsVip();
        String a = clip("a.mp4", 3);

        // Music and volume: the editor's music panel lists the device's song; the pick opens the clip's volume panel.
        FakeMediaStore.install();
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "song.m4a");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=660:duration=3",
                song.getAbsolutePath()).inheritIO().start().waitFor());
        FakeMediaStore.scanned.add(song.getAbsolutePath());
        ShadowActivity.IntentForResult edit = pick(R.string.home_item_video_voice, a);
        EditActivity dubbing = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        idle();
        assertTrue(panel(dubbing) instanceof MusicFragment);
        ListView songs = panel(dubbing).requireView().findViewById(R.id.lv_music);
        assertEquals(1, songs.getCount());
        JobSteps.tapListRow(songs, 0);
        assertTrue(panel(dubbing) instanceof VolumeNewFragment);
        View volumePanel = panel(dubbing).requireView();
        SeekBar volume = JobSteps.slide(volumePanel, R.id.sb_volume, 0.25f);
        assertTrue(volume.getProgress() < 50);
        JobSteps.touch(volumePanel.findViewById(R.id.tv_sure));
        assertEquals(View.GONE, dubbing.findViewById(R.id.fragmentParent).getVisibility());
        int drafts = SdkEntry.getDraftList(home).size();
        JobSteps.touch(dubbing.findViewById(R.id.btnExport));
        File dubbed = assertExported(dubbing, edit, 3);
        // The song's 660 Hz tone is in the export; the clip's 440 Hz tone is lower than in the clip.
        assertTrue("the song is mixed in", band(dubbed, 660) > band(new File(a), 660) + 10);
        assertTrue("the clip's volume is lowered", band(dubbed, 440) < band(new File(a), 440) - 6);
        assertEquals("the edit is saved as a draft", drafts + 1, SdkEntry.getDraftList(home).size());

        // Compress: a 1920x1080 source far above 4 Mbps comes out at the export's 960 short side, 30 fps, at most 4 Mbps.
        File big = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "big.mp4");
        JobSteps.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc2=size=1920x1080:rate=25:duration=2", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=2", "-vf", "noise=alls=10:allf=t", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-shortest", big.getPath());
        assertTrue(Long.parseLong(JobSteps.probe(big, "v:0", "stream=bit_rate")) > 4_000_000);
        File compressed = compress(big, 2);
        assertEquals("1706\n960\n30/1", JobSteps.probe(compressed, "v:0", "stream=width,height,r_frame_rate"));
        long rate = Long.parseLong(JobSteps.probe(compressed, "v:0", "stream=bit_rate"));
        assertTrue(rate + " bps", rate <= 4_000_000);
        // A small clip, 480x270 at 20 fps and 0.26 Mbps with mono sound, keeps its size, frame rate and mono sound, at no
        // higher video bit rate, and the file is no bigger.
        File small = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "small.mp4");
        JobSteps.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc2=size=480x270:rate=20:duration=6", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=6", "-b:v", "260k", "-b:a", "48k", "-pix_fmt", "yuv420p", "-shortest", small.getPath());
        // The device's retriever and extractor know the file's bit rate, its video's frame rate and bit rate and its sound's channels and bit rate.
        DataSource source = DataSource.toDataSource(small.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                JobSteps.probe(small, "v:0", "format=bit_rate"));
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 480, 270);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
        video.setInteger(MediaFormat.KEY_BIT_RATE, Integer.parseInt(JobSteps.probe(small, "v:0", "stream=bit_rate")));
        ShadowMediaExtractor.addTrack(source, video, new byte[0]);
        MediaFormat sound = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        sound.setInteger(MediaFormat.KEY_BIT_RATE, Integer.parseInt(JobSteps.probe(small, "a:0", "stream=bit_rate")));
        ShadowMediaExtractor.addTrack(source, sound, new byte[0]);
        compressed = compress(small, 6);
        assertEquals("480\n270\n20/1", JobSteps.probe(compressed, "v:0", "stream=width,height,r_frame_rate"));
        rate = Long.parseLong(JobSteps.probe(compressed, "v:0", "stream=bit_rate"));
        long sourceRate = Long.parseLong(JobSteps.probe(small, "v:0", "stream=bit_rate"));
        assertTrue(rate + " bps, the source " + sourceRate, rate <= sourceRate);
        assertTrue(compressed.length() + " B, the source " + small.length(), compressed.length() <= small.length());
        assertEquals("mono", "1", JobSteps.probe(compressed, "a:0", "stream=channels"));
        // A clip without sound comes out without a sound track.
        File mute = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "mute.mp4");
        JobSteps.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc2=size=320x240:rate=25:duration=2", "-pix_fmt",
                "yuv420p", mute.getPath());
        assertEquals("", JobSteps.probe(compress(mute, 2), "a", "stream=codec_type"));

        // Short video: picked red 2 s, then blue 3 s, the MV plays red, then blue.
        edit = pick(R.string.home_item_video_camera_short, colourClip("mv-red.mp4", "red", "320x240", 2),
                colourClip("mv-blue.mp4", "blue", "320x240", 3));
        assertEquals(EditMusicVideoActivity.class.getName(), edit.intent.getComponent().getClassName());
        EditMusicVideoActivity mv = Robolectric.buildActivity(EditMusicVideoActivity.class, edit.intent).setup().get();
        JobSteps.touch(mv.findViewById(R.id.btnExport));
        File music = assertExported(mv, edit, 5);
        int[] red = rgbAt(music, 1), blue = rgbAt(music, 3.5);
        assertTrue("red first", red[0] > red[2] + 100);
        assertTrue("blue second", blue[2] > blue[0] + 100);

        // Splice: in the album the red 2 s clip is listed first, the smaller blue 1 s clip second;
        // tapped blue then red, the export plays blue, then red, 3 s in all.
        FakeMediaStore.install();
        FakeMediaStore.scanned.add(colourClip("red.mp4", "red", "640x360", 2));
        FakeMediaStore.scanned.add(colourClip("blue.mp4", "blue", "320x240", 1));
        ShadowActivity.IntentForResult album = JobSteps.album(home, R.string.home_item_video_splice);
        edit = JobSteps.answer(home, album, JobSteps.choose(album, 1, 0));
        ArrayList<Scene> scenes = edit.intent.getParcelableArrayListExtra("intent_extra_scene");
        assertEquals(2, scenes.size());
        EditActivity splice = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        JobSteps.touch(splice.findViewById(R.id.btnExport));
        File joined = assertExported(splice, edit, 3);
        int[] first = rgbAt(joined, 0.5);
        int[] second = rgbAt(joined, 2);
        assertTrue("blue first", first[2] > first[0]);
        assertTrue("red second", second[0] > second[2]);
    }

    /** A clip of one colour with a tone, its facts read by ffprobe. */
    private static String colourClip(String name, String colour, String size, int seconds) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        JobSteps.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + colour + ":s=" + size + ":d=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", file.getPath());
        return file.getAbsolutePath();
    }

    /** The mean red, green and blue of the video's frame at that second. */
    private static int[] rgbAt(File video, double second) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "" + second, "-i", video.getPath(), "-frames:v", "1",
                "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return new int[]{rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF};
    }

    /** The mean level in dB of a file's sound within 20 Hz of that frequency (ffmpeg's bandpass, then volumedetect). */
    private static double band(File file, int hertz) throws Exception {
        String out = JobSteps.run("ffmpeg", "-v", "info", "-i", file.getPath(), "-af",
                "bandpass=f=" + hertz + ":width_type=h:w=20,volumedetect", "-f", "null", "-");
        String level = out.replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1");
        return level.equals("-inf") ? -200 : Double.parseDouble(level);
    }

    /**
     * Speed (9): at 0.5x with 变调 ticked the clip's 440 Hz tone drops to 220 Hz and the clip lasts twice as long; at 2.0x,
     * beyond a phone's width in the scrolling row of rates, without it the tone stays at 440 Hz and the clip lasts half as long.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void speedWithAndWithoutPitchChange() throws Exception {
        startAsVip();
        String a = clip("a.mp4", 4);
        for (boolean pitchMoves : new boolean[]{true, false}) {
            ShadowActivity.IntentForResult edit = pick(R.string.home_item_video_change_speed, a);
            Activity screen = Robolectric.buildActivity(Class.forName(edit.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), edit.intent).setup().get();
            idle();
            tapText(screen, pitchMoves ? "0.5x" : "2.0x");
            if (pitchMoves) {
                tapText(screen, "变调");
            }
            JobSteps.touch(screen.findViewById(R.id.btnRight));
            File out = assertExported(screen, edit, pitchMoves ? 8 : 2);
            double low = band(out, 220), high = band(out, 440);
            assertTrue(low + " dB at 220 Hz, " + high + " dB at 440 Hz", pitchMoves ? low > high + 10 : high > low + 10);
        }
    }

    /** Touches the screen's view that shows that text. */
    private static void tapText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        JobSteps.touch(found.get(0));
    }

    /** Sticker: a picture of the device, clipped, goes on the video as a sticker; the export follows. */
    @Test
    public void stickerPanelPutsAClippedPictureOnTheVideo() throws Exception {
        startAsVip();
        scannedPicture("red.png", Color.RED);

        ShadowActivity.IntentForResult edit = pick(R.string.home_tool_sticker, clip("a.mp4", 3));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        idle();
        assertTrue(panel(editor) instanceof StickerFragment);
        JobSteps.tapRow(panel(editor).requireView().findViewById(R.id.rv_image), 0);
        ImageClipActivity clipper = clipOn(editor);

        List<StickerInfo> stickers = editor.getParamHandler().getStickerInfo();
        assertEquals(1, stickers.size());
        assertEquals(shadowOf(clipper).getResultIntent().getStringExtra(ImageClipActivity.PARAM_RESULT),
                stickers.get(0).getList().get(0).getPath());
        assertTrue(JobSteps.shows(panel(editor).requireView(), editor.getString(R.string.vemultitrack_sticker_count, 1)));
        JobSteps.touch(panel(editor).requireView().findViewById(R.id.tv_sure));
        assertEquals(View.GONE, editor.findViewById(R.id.fragmentParent).getVisibility());
        JobSteps.touch(editor.findViewById(R.id.btnExport));
        assertExported(editor, edit, 3);
    }

    /**
     * Cover (29) and opening title (14): each tile opens the editor's cover menu, where a picture
     * of the album, clipped, becomes the video's cover and goes into the export's layers; the menu's
     * add-text opens the caption panel, whose typed title goes into the edit (an empty one's sure goes
     * back to the menu, which opens the input again, empty, for a second title), and its add-sticker the
     * sticker panel, whose clipped picture goes on the video; after each panel's sure the menu is back,
     * and the export's layers hold each title once and the sticker.
     */
    @Test
    public void coverMenuMakesAClippedPictureTheCover() throws Exception {
        startAsVip();
        scannedPicture("blue.png", Color.BLUE);

        for (int tile : new int[]{R.string.home_tool_video_cover, R.string.home_tool_start_end}) {
            ShadowActivity.IntentForResult edit = pick(tile, clip("a.mp4", 3));
            EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
            idle();
            assertNull("the editor shows its own bar only", editor.getSupportActionBar());
            assertTrue(panel(editor) instanceof MenuFragment);
            View root = panel(editor).requireView();
            JobSteps.tap(root, R.id.btnImport);
            ShadowActivity.IntentForResult picking = shadowOf(editor).getNextStartedActivityForResult();
            shadowOf(editor).receiveResult(picking.intent, Activity.RESULT_OK, JobSteps.choose(picking, 0));
            idle();
            ImageClipActivity clipper = clipOn(editor);

            String clipped = shadowOf(clipper).getResultIntent().getStringExtra(ImageClipActivity.PARAM_RESULT);
            MediaCoverInfo cover = editor.getMediaCoverInfo();
            assertEquals(clipped, cover.getPhotoPath());
            assertTrue(!cover.isCoverVideo());
            assertEquals(View.VISIBLE, root.findViewById(R.id.cover_import).getVisibility());

            for (String title : new String[]{"", "片头标题", "片尾标题"}) {
                JobSteps.tap(panel(editor).requireView(), R.id.tvAddText);
                assertTrue(panel(editor) instanceof SubtitleNewFragment);
                // The keyboard types at the input's cursor.
                EditText input = panel(editor).requireView().findViewById(R.id.et_text);
                input.onCreateInputConnection(new EditorInfo()).commitText(title, 1);
                JobSteps.tap(panel(editor).requireView(), R.id.tv_sure);
                assertTrue(panel(editor) instanceof MenuFragment);
            }
            List<WordInfoExt> words = editor.getParamHandler().getWordNewList();
            assertEquals(2, words.size());
            assertEquals("片头标题", words.get(0).getText());
            assertEquals("片尾标题", words.get(1).getText());
            assertTrue("no subtitle bar on the cover", !JobSteps.shows(editor.getWindow().getDecorView(),
                    editor.getString(R.string.home_item_video_ai_zm)));

            JobSteps.tap(panel(editor).requireView(), R.id.tvAddSticker);
            assertTrue(panel(editor) instanceof StickerFragment);
            JobSteps.tapRow(panel(editor).requireView().findViewById(R.id.rv_image), 0);
            ImageClipActivity stickerClipper = clipOn(editor);
            StickerInfo sticker = editor.getParamHandler().getStickerInfo().get(0);
            assertEquals(shadowOf(stickerClipper).getResultIntent().getStringExtra(ImageClipActivity.PARAM_RESULT),
                    sticker.getList().get(0).getPath());
            JobSteps.touch(panel(editor).requireView().findViewById(R.id.tv_sure));
            assertTrue(panel(editor) instanceof MenuFragment);

            VirtualVideo video = exporting(editor);
            List<MediaObject> layers = engineList(video, "pipMedias");
            assertEquals(1, layers.size());
            assertEquals(clipped, layers.get(0).getMediaPath());
            // Each title once over the video, and the sticker.
            List<Pip> pips = engineList(video, "pips");
            assertEquals(3, pips.size());
            assertTrue(pips.containsAll(Arrays.asList(words.get(0).getPip(), words.get(1).getPip(), sticker.getPip())));
            assertExported(editor, edit, 3);
        }
    }

    /** Effects: the resource server's effect, downloaded and tapped, goes on the video in the editing data; the export follows. */
    @Test
    public void effectsPanelPutsTheServersEffectOnTheVideo() throws Exception {
        File lists = new File(StandInServerRule.data(), "lists/specialeffects");
        new File(lists, "category").mkdirs();
        new File(lists, "file/shine").mkdirs();
        new File(StandInServerRule.data(), "effects").mkdirs();
        Files.write(new File(lists, "category/shine.json").toPath(), "{\"id\":\"shine\",\"name\":\"Shine\"}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(lists, "file/shine/flash.json").toPath(), ("{\"id\":\"flash\",\"name\":\"Flash\","
                + "\"cover\":\"${server}/effects/flash.png\",\"file\":\"${server}/effects/flash.zip\"}").getBytes(StandardCharsets.UTF_8));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(StandInServerRule.data(), "effects/flash.zip")))) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write("{\"uniformParams\":[{\"type\":\"float\",\"paramName\":\"intensity\",\"frameArray\":[{\"time\":0,\"value\":0.5}]}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        startAsVip();
        ShadowActivity.IntentForResult edit = pick(R.string.home_item_video_effect, clip("a.mp4", 3));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        idle();
        assertTrue(panel(editor) instanceof EffectsFragment);
        View root = panel(editor).requireView();
        JobSteps.waitFor("the server's effect", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView page = root.findViewById(R.id.rv_data);
            return page != null && page.getAdapter().getItemCount() == 1;
        });
        JobSteps.tapRow(root.findViewById(R.id.rv_data), 0);
        JobSteps.waitFor("the effect on the video", () -> editor.getParamHandler().getEffectList().size() == 1);

        ExtEffectInfo effect = editor.getParamHandler().getEffectList().get(0);
        assertTrue(effect.getFilterId() > 0);
        assertEquals("intensity", effect.getUniformParamList().get(0).getParamName());
        assertTrue(JobSteps.shows(root, "Flash"));
        JobSteps.touch(root.findViewById(R.id.btnSure));
        assertEquals(View.GONE, editor.findViewById(R.id.fragmentParent).getVisibility());
        JobSteps.touch(editor.findViewById(R.id.btnExport));
        assertExported(editor, edit, 3);
    }

    /** Colour tone: a slider let go at three quarters sets the video's toning brightness; the export follows. */
    @Test
    public void tonePanelSetsTheBrightnessOfTheVideo() throws Exception {
        startAsVip();
        ShadowActivity.IntentForResult edit = pick(R.string.home_tool_change_color, clip("a.mp4", 3));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        idle();
        assertTrue(panel(editor) instanceof AdjustFragment);
        View root = panel(editor).requireView();
        JobSteps.slide(root, R.id.sb_value, 0.75f);

        List<FilterInfo> filters = editor.getParamHandler().getFilterList();
        assertEquals(1, filters.size());
        assertEquals(0.75f, filters.get(0).getMediaParamImp().getBrightness(), 0.1f);
        JobSteps.touch(root.findViewById(R.id.btn_sure));
        assertEquals(View.GONE, editor.findViewById(R.id.fragmentParent).getVisibility());
        JobSteps.touch(editor.findViewById(R.id.btnExport));
        assertExported(editor, edit, 3);
    }

    /** Taps the compress tile, answers its album with the clip and exports it: the compressed file, of that length. */
    private File compress(File clip, int seconds) throws Exception {
        ShadowActivity.IntentForResult edit = pick(R.string.home_tool_video_compress, clip.getAbsolutePath());
        EditActivity compress = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        JobSteps.touch(compress.findViewById(R.id.btnExport));
        JobSteps.waitFor("the clip is compressed", compress::isFinishing);
        return assertExported(compress, edit, seconds);
    }

    /** Taps export and returns the edit that the editor hands to the engine, read while its export runs. */
    private static VirtualVideo exporting(EditActivity editor) throws Exception {
        JobSteps.touch(editor.findViewById(R.id.btnExport));
        for (int i = 0; i < 1000 && SdkEntry.mExportHandler == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Field video = ExportHandler.class.getDeclaredField("mVirtualVideo");
        video.setAccessible(true);
        return (VirtualVideo) video.get(SdkEntry.mExportHandler);
    }

    /** A list the engine's edit holds (its scenes, music, layers). */
    @SuppressWarnings("unchecked")
    private static <T> List<T> engineList(VirtualVideo video, String name) throws Exception {
        Field field = VirtualVideo.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<T>) field.get(video);
    }

    /** Home for a user of the tool tab who has granted storage and holds VIP. */
    private void startAsVip() {
        // The user has let the app read and write storage before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = AppSteps.startHome();
        JobSteps.becomeVip();
    }

    /** A picture of the device: a solid square in the app's files, scanned into the media store. */
    private static void scannedPicture(String name, int color) throws Exception {
        FakeMediaStore.install();
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(color);
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FakeMediaStore.scanned.add(picture.getAbsolutePath());
    }

    /** The clip screen the editor opened: its export hands the clipped picture back to the editor. */
    private static ImageClipActivity clipOn(EditActivity editor) {
        ShadowActivity.IntentForResult clipping = shadowOf(editor).getNextStartedActivityForResult();
        ImageClipActivity clipper = Robolectric.buildActivity(ImageClipActivity.class, clipping.intent).setup().get();
        idle();
        JobSteps.touch(clipper.findViewById(R.id.btnExport));
        shadowOf(editor).receiveResult(clipping.intent, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
        idle();
        return clipper;
    }

    private static Fragment panel(EditActivity editor) {
        return editor.getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
    }

    /** Taps the tool tile, answers its album with the clips and returns the screen it opens. */
    private ShadowActivity.IntentForResult pick(int title, String... clips) throws Exception {
        return JobSteps.answer(home, JobSteps.album(home, title),
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Arrays.asList(clips))));
    }

    /** The screen's export comes back to home: a new file of that length in the video dir, "export success". */
    private File assertExported(Activity screen, ShadowActivity.IntentForResult started, int seconds) throws Exception {
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(screen.isFinishing());
        File dir = new File(FileHelper.getDcimAppPath());
        Set<String> before = new HashSet<>(Arrays.asList(dir.list() == null ? new String[0] : dir.list()));
        JobSteps.drainStarted(home);
        shadowOf(home).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<String> added = new ArrayList<>(Arrays.asList(dir.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        assertEquals(seconds, Math.round(Double.parseDouble(ffprobe(new File(dir, added.get(0))))));

        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        AppSteps.controllerOf(home).newIntent(back);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ArrayList<View> title = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(title, "导出成功", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertTrue(((TextView) title.get(0)).isShown());
        dialog.dismiss();
        return new File(dir, added.get(0));
    }

    private static String clip(String name, int seconds) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=320x240:rate=25", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p",
                file.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return file.getAbsolutePath();
    }

    private static String ffprobe(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getAbsolutePath()).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line = reader.readLine();
            p.waitFor();
            return line;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Crop, change voice, transitions, split and filter: each tile takes the album's clip into its
     * editor, whose export lands in the video dir as a video. Change voice first sends a signed-out
     * user to sign-in.
     */
    @Test
    public void cropVoiceTransitionSplitAndFilterExportAVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = AppSteps.startHome();
        Intent login = FromStart.tapToolTile(home, R.string.home_item_video_change_voice);
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        JobSteps.becomeVip();
        String a = clip("a.mp4", 3);
        File dir = new File(FileHelper.getDcimAppPath());
        for (int tile : new int[]{R.string.home_item_video_crop, R.string.home_item_video_change_voice,
                R.string.home_item_video_transation, R.string.home_item_video_clip, R.string.home_tool_add_filter}) {
            ShadowActivity.IntentForResult edit = pick(tile, a);
            Activity editor = Robolectric.buildActivity(Class.forName(edit.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), edit.intent).setup().get();
            idle();
            List<String> before = Arrays.asList(dir.list() == null ? new String[0] : dir.list());
            JobSteps.touch(editor.findViewById(R.id.btnExport));
            assertExported(editor, edit, 3);
            List<String> added = new ArrayList<>(Arrays.asList(dir.list()));
            added.removeAll(before);
            assertEquals(home.getString(tile), "video", JobSteps.probe(new File(dir, added.get(0)), "v:0", "stream=codec_type"));
        }
    }

    /**
     * A picked picture that can't be decoded: the clip screen shows nothing to cut, and its export
     * does nothing instead of crashing; the screen stays open.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipOfAnUnreadablePictureKeepsTheScreen() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ImageClipActivity clipper = Robolectric.buildActivity(ImageClipActivity.class,
                ImageClipActivity.createIntent(RuntimeEnvironment.getApplication(), broken.getAbsolutePath())).setup().get();
        idle();
        JobSteps.touch(clipper.findViewById(R.id.btnExport));
        assertTrue(!clipper.isFinishing());
    }
}
