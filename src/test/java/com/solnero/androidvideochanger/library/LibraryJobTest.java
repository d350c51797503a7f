package com.solnero.androidvideochanger.library;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.player.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import storage.StorageDirs;

/** Job 54: the library tab lists the videos in the app's video dir and plays one. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    @Test
    public void libraryListsOutputsAndPlaysOne() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        File beach = makeVideo(new File(StorageDirs.getVideoDir(), "beach.mp4"), "320x240", 2);
        makeVideo(new File(StorageDirs.getVideoDir(), "city.mp4"), "320x240", 1);

        home.findViewById(R.id.menu_library).performClick();
        idle();
        RecyclerView list = fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        waitFor("the library lists both videos", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Set<String> names = new HashSet<>();
        int beachRow = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
            names.add(name);
            beachRow = name.startsWith("beach") ? i : beachRow;
        }
        assertTrue(names.toString(), names.contains("beach.mp4") && names.contains("city.mp4"));

        list.getChildAt(beachRow).findViewById(R.id.cl_root).performClick();
        idle();
        PlayerActivity player = (PlayerActivity) next(home);
        assertEquals(beach.getPath(), player.getIntent().getStringExtra("video_path"));
    }
}
