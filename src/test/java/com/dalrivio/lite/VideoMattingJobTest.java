package com.dalrivio.lite;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideoView;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.lite.api.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/**
 * The matting screen as the album result handler opens it: it comes up with the picked clip's
 * length, plays it, its play button pauses and plays again, its background list holds the
 * local and transparent entries, and its sound button opens the volume panel and sure closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMattingJobTest {

    @Test
    public void mattingScreenComesUpAndItsPlayButtonWorks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BaseSdkEntry.initialize(context, context.getExternalFilesDir(null).getAbsolutePath(), "key", "", "licence", null);
        String path = "/sdcard/DCIM/green.mp4";
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        SdkEntry.videoMattingAlbum(caller, list, 102);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(VideoMattingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);

        VideoMattingActivity matting = Robolectric.buildActivity(VideoMattingActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(matting.isFinishing());
        assertEquals("视频抠像", ((TextView) matting.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("00:00:04.0", ((TextView) matting.findViewById(R.id.tvTotalTime)).getText().toString());

        VirtualVideoView preview = matting.findViewById(R.id.epvPreview);
        assertTrue(preview.isPlaying());
        touch(matting.findViewById(R.id.btnPlay));
        assertFalse(preview.isPlaying());
        touch(matting.findViewById(R.id.btnPlay));
        assertTrue(preview.isPlaying());

        RecyclerView backgrounds = matting.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && backgrounds.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, backgrounds.getAdapter().getItemCount());

        touch(matting.findViewById(R.id.btnSound));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, matting.findViewById(R.id.audioVolumeParent).getVisibility());
        assertEquals(View.VISIBLE, matting.findViewById(R.id.llVideoFactor).getVisibility());
        assertEquals(View.GONE, matting.findViewById(R.id.llMusicFactor).getVisibility());
        touch(matting.findViewById(R.id.ivSure));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, matting.findViewById(R.id.audioVolumeParent).getVisibility());
    }
}
