/*
 * Drives the app from its home screen into the video picker under Robolectric and checks two
 * routes to help about files the picker cannot find. The prompt icon opens a page whose warm-tips
 * text includes the online-service string. The picker's child fragment tagged ":8" shows the
 * can't-search message in its no-data view. Tapping that view opens a tip fragment that names the
 * folder the test expects.
 */
package com.solnero.androidvideochanger.videoselect.fragment;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the video picker's "file not found" help and the Baidu tab's download tip. */
@RunWith(RobolectricTestRunner.class)
public class FileNotFoundHelpTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods even when the test throws, so this cleanup also follows a
        // failed test.
        forgetApp();
    }


    @Test
    public void pickerOpensBothHelpPages() throws Exception {
        HomeActivity home = startHome();
        touch(fragment(home, HomeFragment.class).requireView().findViewById(R.id.rel_resolution));
        FragmentActivity select = next(home);
        // The scan is awaited before the picker's views are used, so the tabs and their no-data
        // views exist.
        waitForScan(select);

        touch(select.findViewById(R.id.iv_prompt));
        FragmentActivity help = next(select);
        TextView tips = fragment(help, ImportVideoFragment.class).requireView().findViewById(R.id.tv_warm_tips_content);
        assertTrue(tips.getText().toString().contains(help.getString(R.string.online_service)));

        // This matches a tag ending in ":8", the pager's tab at position 8. If no fragment has
        // such a tag, get() throws and the test fails.
        Fragment baiduTab = fragment(select, VideoSelectFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getTag() != null && f.getTag().endsWith(":8")).findFirst().get();
        TextView noData = baiduTab.requireView().findViewById(R.id.tv_no_data);
        // The check runs before the tab is selected, so the message is already set on the page the
        // pager built.
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(select.getString(R.string.file_download_can_not_search), noData.getText().toString());
        // getTabAt is zero-based, so 8 is the ninth tab, the same position as the ":8" tag.
        touch(((TabLayout) select.findViewById(R.id.tab_layout)).getTabAt(8).view);
        frames();
        tap(baiduTab.requireView(), R.id.tv_no_data);
        FragmentActivity tip = next(select);
        BaiduTipFragment baiduTip = fragment(tip, BaiduTipFragment.class);
        assertTrue(baiduTip.isResumed());
        // the tip names the folder that the Baidu tab lists (ScanUtil's BaiduNetdisk)
        String shown = texts(baiduTip.requireView());
        // Passing the collected text as the message prints it when the check fails.
        assertTrue(shown, shown.contains("BaiduNetdisk"));
    }

    /**
     * Gathers the text of a view tree depth first. A TextView gives its own text. Any other view
     * gives its children's texts, each followed by a newline, so a group holding "a" and "b"
     * yields "a\nb\n". A view that is neither a TextView nor a group gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }
}
