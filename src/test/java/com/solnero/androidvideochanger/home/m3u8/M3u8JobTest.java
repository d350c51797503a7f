/*
 * Drives the home page's M3U8 conversion through its input, settings and convert screens, once
 * with a playlist served over HTTP from a local server and once with the playlist's file path,
 * then checks with ffprobe that the MP4 keeps 320x240 and about three seconds. Both conversion
 * tests share makePlaylist, which cuts a generated clip into one-second HLS segments, and
 * convertScreenFor, which walks the screens in order and primes Robolectric's metadata retriever
 * before recognition starts. A third test checks that a date string formatted and parsed by
 * DateUtils2 gives back the same milliseconds when the default zone is UTC.
 */
package com.solnero.androidvideochanger.home.m3u8;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.view.View;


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

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.analytics.FileHelper;
import com.elvivik.allcommon.utils.DateUtils2;
import java.util.TimeZone;

/** Job 3: an HLS playlist, local or a link, through the home page's M3U8 button to an MP4 in the video dir. */
@RunWith(RobolectricTestRunner.class)
public class M3u8JobTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    /** A local HLS playlist of a 3 s, 320x240 clip, in one-second segments. */
    static File makePlaylist(File dir) throws Exception {
        File src = makeVideo(new File(dir, "src.mp4"), "320x240", 3);
        File playlist = new File(dir, "clip.m3u8");
        // Copying the streams without re-encoding keeps the size and duration of the source; the
        // vod type marks the playlist as finished, and the segments land beside it in dir, where
        // the server finds them by name.
        run("ffmpeg", "-y", "-v", "error", "-i", src.getPath(), "-c", "copy", "-f", "hls", "-hls_time", "1",
                "-hls_playlist_type", "vod", playlist.getPath());
        return playlist;
    }

    /** Home's M3U8 button, the link typed and recognised, then the settings' next: the convert screen. */
    static View convertScreenFor(HomeActivity home, String link, File playlist) throws Exception {
        touch(fragment(home, HomeFragment.class).requireView().findViewById(R.id.rl_m3u8Tomp4));
        M3u8InputActivity input = (M3u8InputActivity) next(home);
        // The first tap comes with the link field still empty, so the screen must refuse with the
        // toast asking for a file.
        touch(input.mVDB.mCtlRecogChanger);
        assertEquals("请先选择要转换的m3u8文件", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);   // the button ignores a second tap within its throttle
        // The probe's five seconds go to this file; Robolectric's retriever knows a file's size
        // only when told, so it is told what ffprobe reads from the stream.
        String[] size = probe(playlist, "v", "stream=width,height").split("\n");
        // Registered under the input screen's output path, before the link is set, so the probe
        // run during recognition finds the width and height; without them the retriever would
        // report no size.
        ShadowMediaMetadataRetriever.addMetadata(input.getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
        ShadowMediaMetadataRetriever.addMetadata(input.getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
        input.mVDB.mEtUrl.setText(link);
        touch(input.mVDB.mCtlRecogChanger);
        // Recognition finishes when the input screen starts the next screen; peek leaves that
        // intent in place for next to read.
        waitFor("the playlist is recognised", () -> shadowOf(input).peekNextStartedActivity() != null);
        M3u8SettingActivity setting = (M3u8SettingActivity) next(input);
        // The settings screen receives the size as width*height, here the 320 and 240 ffprobe
        // read.
        assertEquals("320*240", setting.getIntent().getStringExtra("changeResolution"));
        touch(setting.mVDB.tvNext);
        return fragment(next(setting), VideoConvertFragment2.class).requireView();
    }

    @Test
    public void linkBecomesMp4() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        File dir = new File(home.getFilesDir(), "served");
        File playlist = makePlaylist(dir);
        // Port 0 lets the system pick a free port, which the link reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Dropping the leading slash maps /clip.m3u8 and each segment name onto a file in dir.
            File file = new File(dir, exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.readAllBytes(file.toPath());
            // A HEAD request gets headers only, with length -1 meaning no body; a GET gets the
            // file's bytes with their exact length.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        try {
            becomeVip();
            View screen = convertScreenFor(home, "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.m3u8", playlist);
            tap(screen, R.id.lin_normal_change);
            waitFor("an mp4 is made and scanned", () -> FakeMediaStore.scanned.stream().anyMatch(p -> p.endsWith(".mp4")));
            File out = new File(FakeMediaStore.scanned.iterator().next());
            assertEquals("320\n240", probe(out, "v", "stream=width,height"));
            // The output must last within half a second of the three-second source.
            assertTrue(Math.abs(Double.parseDouble(probe(out, "v", "format=duration")) - 3) < 0.5);
        } finally {
            // Stops the server even when a wait or an assertion fails, so the port is not left
            // bound.
            server.stop(0);
        }
    }

    @Test
    public void localPlaylistBecomesMp4() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        File playlist = makePlaylist(new File(home.getFilesDir(), "hls"));
        becomeVip();
        View screen = convertScreenFor(home, playlist.getPath(), playlist);
        tap(screen, R.id.lin_normal_change);
        // For a local playlist the output takes the playlist's base name, clip, with an .mp4
        // extension.
        File out = new File(FileHelper.getDcimAppPath(), "clip.mp4");
        waitFor("the mp4 is made and scanned", () -> FakeMediaStore.scanned.contains(out.getPath()));
        assertEquals("320\n240", probe(out, "v", "stream=width,height"));
        assertTrue(Math.abs(Double.parseDouble(probe(out, "v", "format=duration")) - 3) < 0.5);
    }

    /** The settings' time labels are written in GMT+8 and read back to time a live recording. */
    @Test
    public void timeLabelReadsBackOffGmt8() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is swapped to UTC so the round trip must not depend on the machine's
        // zone; finally restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            long start = 1_700_000_040_000L;   // a whole minute
            // Format and parse must use the same fixed zone, otherwise the parsed value would be
            // off by the gap between the default zone and GMT+8.
            assertEquals(start, DateUtils2.parseToMillis(DateUtils2.formatDateTime(start)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
