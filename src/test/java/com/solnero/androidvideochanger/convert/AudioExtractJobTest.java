/*
 * Drives the app's screens to extract the sound of a two-second 320x240 MP4. The path runs through
 * the home screen, the video picker, the convert screen's fourth format row and its start button.
 * The result is judged from the output file once FakeMediaStore has recorded its scan. probe must
 * find an AAC audio stream, no video stream, and a duration within 0.3 s of 2. tearDown calls
 * forgetApp after the test.
 */
package com.solnero.androidvideochanger.convert;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.analytics.FileHelper;

/** Job 2: the sound of a video is extracted to an M4A in the app's music dir: sound only, no picture. */
@RunWith(RobolectricTestRunner.class)
public class AudioExtractJobTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    @Test
    public void videoSoundBecomesM4a() throws Exception {
        // Installed before the home screen starts, so the picker's queries and the output's scan
        // go to FakeMediaStore.
        FakeMediaStore.install();
        HomeActivity home = startHome();
        makeVideo(new File(cameraDir(), "talk.mp4"), "320x240", 2);
        becomeVip();
        RecyclerView list = openPicker(home, 1, 1);
        tapRow(list, 0);
        FragmentActivity select = (FragmentActivity) list.getContext();
        touch(select.findViewById(R.id.tv_next));
        FragmentActivity convert = next(select);
        View screen = fragment(convert, VideoConvertFragment2.class).requireView();
        tap(row(screen.findViewById(R.id.content_recycler), 3), R.id.tv_text);   // m4a
        tap(screen, R.id.lin_normal_change);

        File out = new File(FileHelper.getMusicAppPath(), "talk.m4a");
        // The wait ends when the output path appears among the paths FakeMediaStore has recorded
        // as scanned.
        waitFor("the m4a is made and scanned", () -> FakeMediaStore.scanned.contains(out.getPath()));
        assertEquals("one sound stream", "aac", probe(out, "a", "stream=codec_name"));
        // probe returns an empty string when the file has no video stream, and that empty string
        // is what is asserted.
        assertEquals("no picture", "", probe(out, "v", "stream=codec_name"));
        // A duration of 2.02 passes; 2.35 fails, being 0.35 away from 2.
        assertTrue(Math.abs(Double.parseDouble(probe(out, "a", "format=duration")) - 2) < 0.3);
    }
}
