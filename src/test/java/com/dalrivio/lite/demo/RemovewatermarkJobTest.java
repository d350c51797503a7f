package com.dalrivio.lite.demo;

import static com.solnero.androidvideochanger.convert.JobSteps.becomeVip;
import static com.solnero.androidvideochanger.convert.JobSteps.cameraDir;
import static com.solnero.androidvideochanger.convert.JobSteps.pickScanned;
import static com.solnero.androidvideochanger.convert.JobSteps.probe;
import static com.solnero.androidvideochanger.convert.JobSteps.run;
import static com.solnero.androidvideochanger.convert.JobSteps.startHome;
import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrivio.lite.R;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.recorde.FfprobeMetadataRetriever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Watermark removal from its tool tile, for a VIP user: the album's clip opens the watermark screen,
 * its add places an area box over the preview, and the export hands back a clip whose mark inside
 * that area is gone while the rest of the picture stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = FfprobeMetadataRetriever.class)
public class RemovewatermarkJobTest {

    @After
    public void tearDown() {
        forgetApp();
    }

    @Test
    public void theAreasMarkIsGoneFromTheExport() throws Exception {
        HomeActivity home = startHome();
        becomeVip();
        // A grey clip with a white mark in the middle, where a new area box lies (the middle third, 0.4 to 0.6 of the height).
        File clip = new File(cameraDir(), "marked.mp4");
        clip.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=gray:size=320x240:rate=25:duration=2", "-f", "lavfi",
                "-i", "sine=duration=2", "-vf", "drawbox=x=140:y=106:w=40:h=28:color=white:t=fill", "-shortest",
                "-pix_fmt", "yuv420p", clip.getPath());

        ShadowActivity.IntentForResult started = pickScanned(home, com.solnero.androidvideochanger.R.string.home_item_video_water_mark, clip);
        assertEquals(RemovewatermarkActivity.class.getName(), started.intent.getComponent().getClassName());
        RemovewatermarkActivity screen = open(RemovewatermarkActivity.class, started.intent);
        assertEquals(screen.getString(R.string.veliteuisdk_dewatermark), ((TextView) screen.findViewById(R.id.tvOSDTitle)).getText().toString());

        FrameLayout layer = screen.findViewById(R.id.linear_words);
        int boxes = layer.getChildCount();
        Thread.sleep(1100);
        touch(screen.findViewById(R.id.btnAddOSD));
        assertEquals(boxes + 1, layer.getChildCount());
        assertEquals(layer.getWidth() / 3, layer.getChildAt(boxes).getWidth(), 1);
        Thread.sleep(1100);
        touch(screen.findViewById(R.id.btnRight));
        waitFor("the clip is exported", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        File out = new File(shadowOf(screen).getResultIntent().getStringExtra("edit_result"));
        assertEquals(2, Math.round(Double.parseDouble(probe(out, "v:0", "format=duration"))));
        assertTrue("the mark is there before", grey(clip, "iw/2", "ih/2") > 200);
        assertTrue("the mark is gone", grey(out, "iw/2", "ih/2") < 160);
        assertEquals("the rest stays", grey(clip, "iw/8", "ih/8"), grey(out, "iw/8", "ih/8"), 8);
    }

    /** The mean grey of a small square of the first frame, centred at (x, y) given as ffmpeg expressions. */
    private static int grey(File video, String x, String y) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1", "-vf",
                "crop=iw/20:ih/20:" + x + "-iw/40:" + y + "-ih/40,scale=1:1", "-pix_fmt", "gray", "-f", "rawvideo", "-").start();
        byte[] grey = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return grey[0] & 0xff;
    }
}
