/*
 * Two tests of the format tool's multi-import. Both open the picker through listed(), which waits
 * until the "全部" tab shows the expected number of files. Without VIP, the multi-import tap opens a
 * dialog, and its tv_open_vip button leads to CashierActivity. With VIP, two sine files of 2 s and
 * 3 s are listed, and both rows on ImportMultipleActivity are tapped. Import-all and the format
 * dialog's confirm then run the export, and two mp3 files of the right lengths must land in the
 * audio folder.
 */
package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity;
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportMultipleActivity;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.databinding.ActivityImportMultipleBinding;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.mine.cashier.CashierActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * Job 40, batch format conversion from the format tool's multi-select: a user without VIP gets
 * the batch dialog and then the cashier; a VIP user picks two files and both are converted into
 * the app's music folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioBatchFormatJobTest {

    @After
    public void close() {
        // Runs after each test, whether it passed or failed.
        AppSteps.forgetApp();
    }

    @Test
    public void withoutVipTheBatchDialogLeadsToTheCashier() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        AudioSteps.sine("tone40a.wav", 2);
        // A count of 1 matches the single sine file made just before.
        ImportAudioActivity picker = listed(home, 1);
        JobSteps.touch(picker.findViewById(R.id.rl_multiple_import));
        AudioSteps.idle();
        AudioSteps.tapInDialog(R.id.tv_open_vip);
        assertEquals(CashierActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipUserConvertsTwoFilesAtOnce() throws Exception {
        HomeActivity home = AudioSteps.startHome();
        JobSteps.becomeVip();
        AudioSteps.sine("tone40a.wav", 2);
        AudioSteps.sine("tone40b.wav", 3);
        ImportAudioActivity picker = listed(home, 2);
        JobSteps.touch(picker.findViewById(R.id.rl_multiple_import));
        ImportMultipleActivity multiple = AudioSteps.next(picker, ImportMultipleActivity.class);

        // The binding is taken from the content view's first child, which is the screen's bound
        // root view.
        ActivityImportMultipleBinding screen = DataBindingUtil.getBinding(
                ((ViewGroup) multiple.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView rows = screen.recyclerView;
        assertEquals(2, rows.getAdapter().getItemCount());
        JobSteps.tapRow(rows, 0);
        JobSteps.tapRow(rows, 1);
        AudioSteps.idle();
        // Import-all must be enabled once both rows have been tapped.
        assertTrue(screen.btImportAll.isEnabled());
        JobSteps.touch(screen.btImportAll);
        AudioSteps.idle();
        AudioSteps.tapInDialog(R.id.btn_format_confirm);
        // The next screen starting is the sign that the batch export finished; the files are only
        // checked after that.
        JobSteps.waitFor("the batch export opens the next screen", () -> shadowOf(multiple).peekNextStartedActivity() != null);

        // listFiles gives no fixed order, so the rounded lengths are sorted before they are
        // compared.
        File[] saved = new File(config.AppConfig.getAudioDir()).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(2, saved.length);
        double[] lengths = new double[2];
        for (int i = 0; i < 2; i++) {
            assertEquals("mp3", AudioSteps.probe(saved[i], "stream=codec_name"));
            // Rounding turns a measured 2.04 s into 2 and 2.98 s into 3, so small encoder padding
            // still matches.
            lengths[i] = Math.round(Double.parseDouble(AudioSteps.probe(saved[i], "format=duration")));
        }
        Arrays.sort(lengths);
        assertEquals("[2.0, 3.0]", Arrays.toString(lengths));
    }

    /** The format tool's picker once its "全部" tab lists that many files. */
    private static ImportAudioActivity listed(HomeActivity home, int count) {
        ImportAudioActivity picker = AudioSteps.openTool(home, R.string.home_item_audio_format);
        RecyclerView list = picker.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // The adapter can be null until the tab sets it, so both checks are made on each poll.
        JobSteps.waitFor("the picker lists " + count + " files", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return picker;
    }
}
