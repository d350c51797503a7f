package com.solnero.androidvideochanger.home.m3u8;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.convert.VideoConvertFragment2;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.analytics.FileHelper;

/** Job 3: a local HLS playlist through the home page's M3U8 button to an MP4 in the video dir. */
@RunWith(RobolectricTestRunner.class)
public class M3u8JobTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    @Test
    public void localPlaylistBecomesMp4() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        File dir = new File(home.getFilesDir(), "hls");
        File src = makeVideo(new File(dir, "src.mp4"), "320x240", 3);
        File playlist = new File(dir, "clip.m3u8");
        run("ffmpeg", "-y", "-v", "error", "-i", src.getPath(), "-c", "copy", "-f", "hls", "-hls_time", "1",
                "-hls_playlist_type", "vod", playlist.getPath());
        becomeVip();

        fragment(home, HomeFragment.class).requireView().findViewById(R.id.rl_m3u8Tomp4).performClick();
        idle();
        M3u8InputActivity input = (M3u8InputActivity) next(home);
        input.mVDB.mCtlRecogChanger.performClick();
        assertEquals("请先选择要转换的m3u8文件", ShadowToast.getTextOfLatestToast());

        // The probe's five seconds go to this file; Robolectric's retriever knows a file's size
        // only when told, so it is told what ffprobe reads from the stream.
        String[] size = probe(playlist, "v", "stream=width,height").split("\n");
        String probeOut = input.getOutputPath();
        ShadowMediaMetadataRetriever.addMetadata(probeOut, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
        ShadowMediaMetadataRetriever.addMetadata(probeOut, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
        input.mVDB.mEtUrl.setText(playlist.getPath());
        Thread.sleep(1100);   // the button ignores a second tap within its throttle
        input.mVDB.mCtlRecogChanger.performClick();
        waitFor("the playlist is recognised", () -> shadowOf(input).peekNextStartedActivity() != null);
        M3u8SettingActivity setting = (M3u8SettingActivity) next(input);
        assertEquals("320*240", setting.getIntent().getStringExtra("changeResolution"));

        setting.mVDB.tvNext.performClick();
        idle();
        FragmentActivity convert = next(setting);
        View screen = fragment(convert, VideoConvertFragment2.class).requireView();
        tap(screen, R.id.lin_normal_change);
        File out = new File(FileHelper.getDcimAppPath(), "clip.mp4");
        waitFor("the mp4 is made and scanned", () -> FakeMediaStore.scanned.contains(out.getPath()));
        assertEquals("320\n240", probe(out, "v", "stream=width,height"));
        assertTrue(Math.abs(Double.parseDouble(probe(out, "v", "format=duration")) - 3) < 0.5);
    }
}
