package com.dalrivio.lite;

import static com.solnero.androidvideochanger.convert.JobSteps.becomeVip;
import static com.solnero.androidvideochanger.convert.JobSteps.cameraDir;
import static com.solnero.androidvideochanger.convert.JobSteps.choose;
import static com.solnero.androidvideochanger.convert.JobSteps.pickScanned;
import static com.solnero.androidvideochanger.convert.JobSteps.probe;
import static com.solnero.androidvideochanger.convert.JobSteps.run;
import static com.solnero.androidvideochanger.convert.JobSteps.startHome;
import static com.solnero.androidvideochanger.convert.JobSteps.tapRow;
import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static com.solnero.androidvideochanger.main.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.recorde.FfprobeMetadataRetriever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Matting from its tool tile, for a VIP user: the album's clip opens the matting screen with the
 * clip's length, playing; its play button pauses and plays again, a picture picked through its
 * background list goes behind the clip in the edit the export hands to the engine, and its export
 * hands back the clip's picture at the export's size (960 on the short side), as long as the clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FfprobeMetadataRetriever.class)
public class VideoMattingJobTest {

    @After
    public void tearDown() {
        forgetApp();
    }

    @Test
    public void mattingFromItsTileExportsTheClip() throws Exception {
        HomeActivity home = startHome();
        becomeVip();
        File clip = new File(cameraDir(), "red.mp4");
        clip.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:size=320x240:rate=25:duration=4", "-f", "lavfi",
                "-i", "sine=duration=4", "-shortest", "-pix_fmt", "yuv420p", clip.getPath());

        ShadowActivity.IntentForResult started = pickScanned(home, com.solnero.androidvideochanger.R.string.home_item_video_matting, clip);
        assertEquals(VideoMattingActivity.class.getName(), started.intent.getComponent().getClassName());
        VideoMattingActivity matting = open(VideoMattingActivity.class, started.intent);
        assertEquals("视频抠像", ((TextView) matting.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("00:00:04.0", ((TextView) matting.findViewById(R.id.tvTotalTime)).getText().toString());

        VirtualVideoView preview = matting.findViewById(R.id.epvPreview);
        assertTrue(preview.isPlaying());
        touch(matting.findViewById(R.id.btnPlay));
        assertFalse(preview.isPlaying());
        touch(matting.findViewById(R.id.btnPlay));
        assertTrue(preview.isPlaying());

        // The background list's first choice opens the album, listing the newest first: the picture, then the clip.
        File picture = new File(cameraDir(), "blue.png");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=blue:size=200x200", "-frames:v", "1", picture.getPath());
        picture.setLastModified(clip.lastModified() + 2000);
        FakeMediaStore.scanned.add(picture.getPath());
        tapRow(matting.findViewById(R.id.recyclerView), 0);
        ShadowActivity.IntentForResult backgrounds = shadowOf(matting).getNextStartedActivityForResult();
        shadowOf(matting).receiveResult(backgrounds.intent, Activity.RESULT_OK, choose(backgrounds, 0));
        idle();

        Thread.sleep(1100);
        touch(matting.findViewById(R.id.btnRight));
        // The scene the screen hands to the export has the picture behind the clip.
        Scene scene = ReflectionHelpers.getField(matting, "mScene");
        assertEquals(picture.getPath(), scene.getBackground().getMediaPath());
        waitFor("the clip is exported", matting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(matting).getResultCode());
        File out = new File(shadowOf(matting).getResultIntent().getStringExtra("edit_result"));
        assertEquals("1280\n960", probe(out, "v:0", "stream=width,height"));
        assertEquals(4, Math.round(Double.parseDouble(probe(out, "v:0", "format=duration"))));
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "2", "-i", out.getPath(), "-frames:v", "1", "-vf", "scale=1:1",
                "-pix_fmt", "rgb24", "-f", "rawvideo", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        assertTrue("the clip's red", (rgb[0] & 0xff) > 200 && (rgb[1] & 0xff) < 60 && (rgb[2] & 0xff) < 60);
    }

    /** Started without a clip, the screen closes at once instead of setting up a preview of none. */
    @Test
    public void startedWithoutClipsCloses() {
        startHome();
        ActivityController<VideoMattingActivity> screen = Robolectric.buildActivity(VideoMattingActivity.class, new Intent()).create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }
}
