/*
 * Runs the video conversion flow through the app's own screens. These are the home screen's
 * picker, the convert screen's format and codec popup, and the clarity page, whose resolution,
 * frame rate and bit rate popups are chosen by touch. choose and touchBack wrap the popup and
 * title-bar steps the clarity page needs, and named finds a row of the picker's file tab by its
 * shown name. Outputs are checked through FakeMediaStore's record of scanned paths and by probing
 * their streams; a failure is checked through the progress dialog's text. Each test installs
 * FakeMediaStore and starts the home screen itself, and forgetApp runs after each test.
 */
package com.solnero.androidvideochanger.convert;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidvideochanger.videoselect.fragment.FileManagerFragment;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.analytics.FileHelper;

/** Job 1: a paying user converts a batch of two videos to MKV (h264) at a resolution, frame rate and bit rate chosen in the popups. */
@RunWith(RobolectricTestRunner.class)
public class ConvertJobTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    /** Opens a value popup from its row, touches the popup's row and its 确定. */
    private static void choose(View page, int opener, int list, int row, int sure) throws InterruptedException {
        // The popup must be opened before getLatestPopupWindow is read; otherwise the previously
        // shown popup would be found.
        tap(page, opener);
        // Robolectric records the most recently shown popup window, and its content view holds
        // both the list and the confirm button.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(popup.findViewById(list), row);
        tap(popup, sure);
    }

    /** The title bar's 返回. */
    private static void touchBack(View page) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // The back control is found by its text rather than by an id. The search starts from the
        // root view, so views outside the page itself are included.
        page.getRootView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        Thread.sleep(1100);
        touch(found.get(0));
        frames();
    }

    @Test
    public void batchOfTwoBecomesCustomMkv() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        makeVideo(new File(cameraDir(), "a.mp4"), "320x240", 2);
        makeVideo(new File(cameraDir(), "b.mp4"), "320x240", 2);
        becomeVip();
        RecyclerView list = openPicker(home, 0, 2);
        tapRow(list, 0);
        tapRow(list, 1);
        FragmentActivity select = (FragmentActivity) list.getContext();
        TextView nextButton = select.findViewById(R.id.tv_next);
        // The button's label counts the ticked videos against the limit of five, so this shows
        // that both taps registered.
        assertEquals("下一步 (已选择2/5个)", nextButton.getText().toString());
        touch(nextButton);
        FragmentActivity convert = next(select);
        View screen = fragment(convert, VideoConvertFragment2.class).requireView();

        tap(screen, R.id.tv_video_format);
        // One popup holds both the format list and the codec list, so the same content view serves
        // both rows and the closing tv_name tap.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(popup.findViewById(R.id.video_recycler), 5);   // mkv
        tapRow(popup.findViewById(R.id.codec_recycler), 1);   // h264 (avc)
        tap(popup, R.id.tv_name);
        // Custom clarity: each value chosen by touch in its popup, then 确定; 返回 hands them to the convert screen.
        tap(screen, R.id.tv_video_clarity);
        FragmentActivity clarity = next(convert);
        View page = fragment(clarity, ClarityFragment.class).requireView();
        choose(page, R.id.tv_resolution_h, R.id.recycler_view, 6, R.id.sure_button);   // 640*360, the 4:3 source kept whole: 480x360
        choose(page, R.id.tv_frame_customize, R.id.frame_recycler, 4, R.id.tv_sure);   // 24 fps
        // Opened again and scrolled through, the frame-rate popup keeps its 确定 in the window.
        tap(page, R.id.tv_frame_customize);
        View frames = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rates = frames.findViewById(R.id.frame_recycler);
        // With a predicate that never matches, row goes through each row in turn. Tapping tv_sure
        // afterwards requires the confirm button to still be reachable after the scroll.
        row(rates, shown -> false);   // each row in turn
        tap(frames, R.id.tv_sure);
        choose(page, R.id.tv_rate_customize, R.id.recycler_view, 7, R.id.sure_button);   // 2 Mbps
        // All three chosen values must show on the clarity page before 返回 hands them back to the
        // convert screen.
        assertTrue(shows(page, "640*360") && shows(page, "24 fps") && shows(page, "2 Mbps"));
        touchBack(page);
        // The convert screen shows the preset label 640*360, not the 480x360 that the output files
        // are checked against below.
        assertTrue(shows(screen, "640*360"));
        tap(screen, R.id.lin_normal_change);

        File dir = new File(FileHelper.getDcimAppPath());
        File a = new File(dir, "a.mkv");
        File b = new File(dir, "b.mkv");
        // Both paths must be scanned, in either order, before the files are probed.
        waitFor("both outputs are made and scanned", () -> FakeMediaStore.scanned.contains(a.getPath())
                && FakeMediaStore.scanned.contains(b.getPath()));
        for (File out : new File[]{a, b}) {
            // probe's lines come in the order the fields were asked for: codec, width, height,
            // frame rate. 24/1 is the 24 fps chosen earlier, and 480x360 is the 320x240 source
            // scaled to a height of 360 while keeping 4:3.
            assertEquals("h264\n480\n360\n24/1", probe(out, "v", "stream=codec_name,width,height,r_frame_rate"));
            // This is only a lower bound: the two-second source must not come out shorter than 1.5
            // s.
            assertTrue(Double.parseDouble(probe(out, "v", "format=duration")) > 1.5);
        }
    }

    /** A video ffmpeg cannot read: the progress popup ends on 转换失败 instead of running on. */
    @Test
    public void anUnreadableVideoEndsInFailure() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        File a = makeVideo(new File(cameraDir(), "a.mp4"), "320x240", 2);
        becomeVip();
        RecyclerView list = openPicker(home, 0, 1);
        tapRow(list, 0);
        FragmentActivity select = (FragmentActivity) list.getContext();
        touch(select.findViewById(R.id.tv_next));
        View screen = fragment(next(select), VideoConvertFragment2.class).requireView();
        // The file is overwritten after the picker has accepted it as a video, so the app gets as
        // far as starting the conversion and fails only when it reads the file.
        write(a, "not a video");
        tap(screen, R.id.lin_normal_change);
        String failed = home.getString(R.string.convert_fail);
        // The expected text is taken from R.string.convert_fail rather than written out. The
        // dialog is found as the one holding state_text.
        waitFor("the popup says it failed", () -> shows(dialogWith(R.id.state_text).getWindow().getDecorView(), failed));
    }

    /** The row of the file tab's list that shows this name. */
    private static View named(RecyclerView files, String name) {
        // Rows without a tv_name view are passed over rather than failing the cast.
        return row(files, r -> r.findViewById(R.id.tv_name) != null
                && name.equals(((TextView) r.findViewById(R.id.tv_name)).getText().toString()));
    }

    /** The picker's file tab: a video ticked in one folder leaves a same-named one in another folder unticked. */
    @Test
    public void theFileTabTicksAVideoNotItsNamesakeInAnotherFolder() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        makeVideo(new File(Environment.getExternalStorageDirectory(), "a/x.mp4"), "320x240", 1);
        makeVideo(new File(Environment.getExternalStorageDirectory(), "b/x.mp4"), "320x240", 1);
        FragmentActivity select = (FragmentActivity) openPicker(home, 0, 2).getContext();
        ((TabLayout) select.findViewById(R.id.tab_layout)).getTabAt(12).select();
        frames();
        RecyclerView files = fragment(select, FileManagerFragment.class).requireView().findViewById(R.id.recyclerView);
        // Opens folder a through its row's root layout; the tick below goes on the x.mp4 inside
        // it.
        touch(named(files, "a").findViewById(R.id.root_layout));
        touch(named(files, "x.mp4").findViewById(R.id.checkbox));
        assertTrue(((CheckBox) named(files, "x.mp4").findViewById(R.id.checkbox)).isChecked());

        // Row 0's lin_to_pre is touched to leave folder a, so folder b can then be opened from the
        // same list.
        touch(row(files, 0).findViewById(R.id.lin_to_pre));
        touch(named(files, "b").findViewById(R.id.root_layout));
        // b/x.mp4 shares the name x.mp4 with the ticked a/x.mp4, and it must show unticked.
        assertFalse(((CheckBox) named(files, "x.mp4").findViewById(R.id.checkbox)).isChecked());
    }
}
