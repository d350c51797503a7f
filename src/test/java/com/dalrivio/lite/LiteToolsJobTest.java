package com.dalrivio.lite;

import static com.solnero.androidvideochanger.convert.JobSteps.album;
import static com.solnero.androidvideochanger.convert.JobSteps.answer;
import static com.solnero.androidvideochanger.convert.JobSteps.becomeVip;
import static com.solnero.androidvideochanger.convert.JobSteps.cameraDir;
import static com.solnero.androidvideochanger.convert.JobSteps.frames;
import static com.solnero.androidvideochanger.convert.JobSteps.probe;
import static com.solnero.androidvideochanger.convert.JobSteps.run;
import static com.solnero.androidvideochanger.convert.JobSteps.shows;
import static com.solnero.androidvideochanger.convert.JobSteps.startHome;
import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static com.solnero.androidvideochanger.main.AppSteps.controllerOf;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Item 2 of the editing tools (jobs 9, 13, 24, 25, 28) for a VIP user: each tool tile's album
 * answer opens the lite screen, whose export button runs its export through the app's gate, and
 * the file it hands back as 102 reaches the app; for a user without VIP the speed screen's preview
 * shows the watermark.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteToolsJobTest {

    @After
    public void tearDown() {
        forgetApp();
    }

    @Test
    public void liteToolsExportFromTheirTiles() throws Exception {
        HomeActivity home = startHome();
        becomeVip();
        String clip = clip(new File(cameraDir(), "a.mp4"));

        // At 3.0x the 3 s clip plays in 1 s.
        String out = export(home, R.string.home_item_video_change_speed, R.id.btnRight, clip, null, "3.0x");
        assertEquals(1, Math.round(Double.parseDouble(probe(new File(out), "v:0", "format=duration"))));
        // 倒放, then 预览倒放: the clip is reversed before the export, which offers the original back when done.
        out = export(home, R.string.home_item_video_reverse, R.id.btnRight, clip, "恢复原视频", "倒放", "预览倒放");
        assertEquals(3, Math.round(Double.parseDouble(probe(new File(out), "v:0", "format=duration"))));
        // The clip runs red then blue: played backwards it starts blue.
        assertEquals("red", colour(clip, false));
        assertEquals("blue", colour(out, false));
        out = export(home, R.string.home_item_video_gif, R.id.btnRight, clip, null);
        assertTrue(out.endsWith(".gif"));
        assertEquals("gif", probe(new File(out), "v:0", "format=format_name"));
        // its frames keep the clip's order: red first, blue last
        assertEquals("red", colour(out, false));
        assertEquals("blue", colour(out, true));
        out = export(home, R.string.home_item_video_voice_get, R.id.btnRight, clip, null);
        assertEquals("audio", probe(new File(out), "a:0", "stream=codec_type"));
        assertEquals("", probe(new File(out), "v", "stream=codec_type"));
        out = export(home, R.string.home_tool_modify_md5, R.id.btn_update, clip, null);
        assertEquals(3, Math.round(Double.parseDouble(probe(new File(out), "v:0", "format=duration"))));
        assertNotEquals(run("md5sum", clip).split(" ")[0], run("md5sum", out).split(" ")[0]);
    }

    /** A user without VIP sees the watermark over the speed screen's preview (native graphics: as on a device, a path that
     *  names no file decodes to nothing). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void speedPreviewShowsTheWatermarkWithoutVip() throws Exception {
        HomeActivity home = startHome();
        Activity screen = screen(home, R.string.home_item_video_change_speed, clip(new File(cameraDir(), "a.mp4")));
        frames();
        ViewGroup preview = screen.findViewById(R.id.rlPreview);
        View mark = preview.getChildAt(preview.getChildCount() - 1);
        assertTrue("the preview shows the watermark: " + mark, mark instanceof ImageView && mark.isShown() && mark.getWidth() > 0
                && mark.getHeight() > 0 && ((ImageView) mark).getDrawable() instanceof BitmapDrawable);
    }

    /** Taps the tile, answers its album with the clip, taps the views that read those texts, waits till the screen shows
     *  the text ready (when given) and taps the screen's export; the path handed back. */
    private static String export(HomeActivity home, int title, int exportButton, String clip, String ready, String... taps) throws Exception {
        Activity screen = screen(home, title, clip);
        Thread.sleep(1100);
        for (String text : taps) {
            ArrayList<View> found = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            touch(found.stream().filter(v -> text.equals(((TextView) v).getText().toString())).findFirst().get());
        }
        if (ready != null) {
            waitFor(home.getString(title) + " shows " + ready, () -> shows(screen.getWindow().getDecorView(), ready));
        }
        touch(screen.findViewById(exportButton));
        waitFor(home.getString(title) + " exports", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String out = shadowOf(screen).getResultIntent().getStringExtra("edit_result");
        assertTrue(out, new File(out).length() > 0);
        return out;
    }

    /** Taps the tile and answers its album with the clip; the screen it opens (request 102). */
    private static Activity screen(HomeActivity home, int title, String clip) throws Exception {
        ShadowActivity.IntentForResult started = answer(home, album(home, title),
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(clip))));
        return open(classOf(started.intent), started.intent);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Red or blue: the colour of the video's first or last frame. */
    private static String colour(String video, boolean last) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video, "-vf", "scale=1:1",
                "-pix_fmt", "rgb24", "-f", "rawvideo", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        int at = last ? rgb.length - 3 : 0;
        return (rgb[at] & 0xff) > (rgb[at + 2] & 0xff) ? "red" : "blue";
    }

    /** A 3 s clip with sound, red for its first half and blue for its second; its facts go to the
     *  retriever's and extractor's shadows as ffprobe reads them. */
    private static String clip(File file) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:size=320x240:rate=25:duration=1.5",
                "-f", "lavfi", "-i", "color=blue:size=320x240:rate=25:duration=1.5", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-filter_complex", "[0:v][1:v]concat=n=2:v=1:a=0[v]", "-map", "[v]", "-map", "2:a", "-pix_fmt", "yuv420p", file.getPath());
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(probe(file, "v:0", "format=duration")) * 1000)));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                probe(file, "v:0", "format=bit_rate"));
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        String[] rate = probe(file, "v:0", "stream=r_frame_rate").split("/");
        video.setInteger(MediaFormat.KEY_FRAME_RATE, Integer.parseInt(rate[0]) / Integer.parseInt(rate[1]));
        ShadowMediaExtractor.addTrack(source, video, new byte[0]);
        return file.getAbsolutePath();
    }

    /** The speed screen left at 1.5 s (another app in front) plays on from 1.5 s when the user comes back. */
    @Test
    public void speedPreviewResumesWhereItWasLeft() throws Exception {
        HomeActivity home = startHome();
        SpeedPreviewActivity screen = (SpeedPreviewActivity) screen(home, R.string.home_item_video_change_speed,
                clip(new File(cameraDir(), "a.mp4")));
        screen.seekTo(1500);
        controllerOf(screen).pause().resume();
        assertEquals(1500, screen.getCurrentPosition(), 100);
    }

    /** A clip whose frame rate the device's extractor does not report still gets a new MD5. */
    @Test
    public void md5ChangesForAClipWithoutAKnownFrameRate() throws Exception {
        HomeActivity home = startHome();
        becomeVip();
        String clip = clip(new File(cameraDir(), "a.mp4"));
        ShadowMediaExtractor.reset();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[0]);
        String out = export(home, R.string.home_tool_modify_md5, R.id.btn_update, clip, null);
        assertNotEquals(run("md5sum", clip).split(" ")[0], run("md5sum", out).split(" ")[0]);
    }
}
