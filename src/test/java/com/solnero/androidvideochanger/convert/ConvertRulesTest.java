/*
 * Checks three rules that conversion depends on. A user who has not paid is held to one video in a
 * batch. A single free try converts one video, after which the next attempt opens the cashier.
 * Every codec a format offers produces a file of that codec. The first two tests walk the screens
 * from the home activity. The third skips the screens and hands VideoData objects straight to
 * ConvertVideoManager.addTask. forgetApp resets the app after each test.
 */
package com.solnero.androidvideochanger.convert;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.common.utils.MediaFileHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.FileHelper;
import app.toast.PrefsStore;

/** The rules conversion rests on: the batch limit, the one free try, the format/codec pairs. */
@RunWith(RobolectricTestRunner.class)
public class ConvertRulesTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    @Test
    public void batchOfTwoSendsNonPayingUserToCashierAndKeepsOne() throws Exception {
        // becomeVip is not called here, so the user counts as not paying.
        HomeActivity home = startHome();
        makeVideo(new File(cameraDir(), "a.mp4"), "320x240", 1);
        makeVideo(new File(cameraDir(), "b.mp4"), "320x240", 1);
        RecyclerView list = openPicker(home, 0, 2);
        tapRow(list, 0);
        tapRow(list, 1);
        FragmentActivity select = (FragmentActivity) list.getContext();
        // The second tick opens the limit dialog, which is found as the dialog containing
        // tv_open_vip.
        Dialog limit = dialogWith(R.id.tv_open_vip);
        assertTrue("the batch prompt shows", limit.isShowing());
        touch(limit.findViewById(R.id.tv_open_vip));
        // shadowOf records the intent the picker started without an activity actually being
        // launched.
        Intent cashier = shadowOf(select).getNextStartedActivity();
        assertTrue(cashier.getComponent().getClassName().contains("Cashier"));
        assertFalse(limit.isShowing());
        // After the dialog, only the first tick stands, so the label reads 1 of 5.
        assertEquals("下一步 (已选择1/5个)", ((TextView) select.findViewById(R.id.tv_next)).getText().toString());
    }

    @Test
    public void freeTryConvertsOneVideoOnceThenTheCashierOpens() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        makeVideo(new File(cameraDir(), "one.mp4"), "320x240", 2);
        RecyclerView list = openPicker(home, 0, 1);
        tapRow(list, 0);
        FragmentActivity select = (FragmentActivity) list.getContext();
        touch(select.findViewById(R.id.tv_next));
        FragmentActivity convert = next(select);
        View screen = fragment(convert, VideoConvertFragment2.class).requireView();
        PrefsStore.putBoolean("ONLY_USE_ONCE", false);   // the user's free try is unused

        // checkbox_video_sd picks a preset; the probe below expects 640x480 at 20 fps from the
        // 320x240 source.
        tap(screen, R.id.checkbox_video_sd);
        tap(screen, R.id.lin_normal_change);
        touch(dialogWith(R.id.tv_left).findViewById(R.id.tv_left));   // 免费试用(1次)
        File out = new File(FileHelper.getDcimAppPath(), "one.mp4");
        waitFor("the try's video is made and scanned", () -> FakeMediaStore.scanned.contains(out.getPath()));
        // 640x480 at 20/1 from a 320x240 source shows that the preset, not the source, set the
        // output.
        assertEquals("640\n480\n20/1", probe(out, "v", "stream=width,height,r_frame_rate"));
        // The try must mark itself spent, which the second attempt below relies on.
        assertTrue(PrefsStore.getBoolean("ONLY_USE_ONCE"));

        // the result closes with 继续转换, then 转换 again
        frames();
        touch(dialogWith(R.id.btn_right).findViewById(R.id.btn_right));
        tap(screen, R.id.lin_normal_change);
        // The second 转换 must open the cashier instead of converting.
        assertTrue(shadowOf(convert).getNextStartedActivity().getComponent().getClassName().contains("Cashier"));
    }

    @Test
    public void everyVideoFormatConvertsWithEachCodecItOffers() throws Exception {
        // A 160x120, one-second source keeps each of the many conversions below short.
        File in = makeVideo(new File(cameraDir(), "src.mp4"), "160x120", 1);
        // Maps each codec's label in the app to the codec_name that probe reports for its stream,
        // for example "mpeg-2" to mpeg2video. The four labels added in the loop already equal
        // their reported names.
        Map<String, String> encoded = new HashMap<>();
        encoded.put("h264\n(avc)", "h264");
        encoded.put("mpeg-1", "mpeg1video");
        encoded.put("mpeg-2", "mpeg2video");
        encoded.put("mpeg-4", "mpeg4");
        encoded.put("flv", "flv1");
        for (String codec : new String[]{"mjpeg", "huffyuv", "wmv1", "wmv2"}) {
            encoded.put(codec, codec);
        }
        // getCodecOptionsByFormat drives the loop, so a format or codec added there is tested
        // without any change to this test.
        for (Map.Entry<String, List<String>> format : MediaFileHelper.getCodecOptionsByFormat().entrySet()) {
            for (String codec : format.getValue()) {
                // 自动 has no entry in the encoded map, so it is skipped.
                if ("自动".equals(codec)) {
                    continue;
                }
                VideoData data = new VideoData();
                data.setPath(in.getPath());
                data.setName("src");
                data.setFormat(format.getKey());
                data.setCodec(codec);
                data.setCategory(1);
                data.setSourceResolution("160*120");
                data.setOutputResolution("160*120");
                data.setAudioSetting("superfast");
                ConvertVideoManager.addTask(data);
                // The wait ends on status 4 or 7. Only 4 passes the assertion below, so a 7 fails
                // with a message naming the format and codec.
                waitFor(format.getKey() + " " + codec, () -> data.getStatus() == 4 || data.getStatus() == 7);
                assertEquals(format.getKey() + " takes " + codec, 4, data.getStatus());
                // A label missing from encoded gives null, which fails against any probed name.
                assertEquals(encoded.get(codec), probe(new File(data.getOutputPath()), "v", "stream=codec_name"));
            }
        }
    }
}
