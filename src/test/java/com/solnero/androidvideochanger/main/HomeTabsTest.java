/*
 * Drives the app from its start to home and through the bottom menu, checking which fragment each
 * tab shows and what it lists. Each test first reaches a shown HomeActivity and takes the child
 * fragment manager of its HomeParentFragment, which tapMenu then scans for the one visible tab.
 * The tool grid fills off the main thread, so toolGrid runs frames until rows are laid out, and
 * tile climbs from a title to the view that takes the tap. After each test the screens and
 * app-wide state are reset and the written book data is deleted.
 */
package com.solnero.androidvideochanger.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.bookmodel.fragment.BookModelFragment;
import com.solnero.androidvideochanger.bookmodel.fragment.TemplateWebFragment;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeFragment;
import com.solnero.androidvideochanger.home.HomeParentFragment;
import com.solnero.androidvideochanger.home.MineFragment;
import com.solnero.androidvideochanger.home.m3u8.M3u8InputActivity;
import com.solnero.androidvideochanger.library.LibraryFragment;
import com.solnero.androidvideochanger.mine.cashier.CashierActivity;
import com.solnero.androidvideochanger.tool.ToolFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServerRule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start to home (a user without VIP gets the start popup), then the five tabs through the
 * bottom menu and their first taps; the book tab lists the server's book templates.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private HomeActivity home;
    /**
     * Child fragment manager of home's HomeParentFragment; the tab fragments live here rather than
     * in the activity's own manager, so tapMenu scans this one.
     */
    private FragmentManager tabs;
    /**
     * Folder of book data the first test writes; tearDown deletes it so later tests start without
     * those templates.
     */
    private final File books = new File(StandInServerRule.data(), "lists/templateapi_books");

    /** App, the launcher's consent, then HomeActivity shown, as AppStartTest goes (media access granted). */
    private void startHome() {
        startHome(JobSteps.startHome());
    }

    private void startHome(HomeActivity started) {
        home = started;
        // Home goes into a window first, because tapMenu asserts isShown, which is false for a
        // view not attached to a shown window.
        AppSteps.show(home);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeParentFragment) {
                tabs = fragment.getChildFragmentManager();
            }
        }
        // tapMenu dereferences tabs, so a home without a HomeParentFragment fails here with a
        // message rather than with a NullPointerException later.
        assertNotNull("home shows its tabs", tabs);
    }

    @After
    public void tearDown() throws Exception {
        AppSteps.forgetApp();
        // rm -rf succeeds even when the folder was never written, as in the second test.
        JobSteps.run("rm", "-rf", books.getPath());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a bottom-menu button and returns the one tab fragment shown. */
    private Fragment tapMenu(int menuId) {
        JobSteps.touch(home.findViewById(menuId));
        Fragment shown = null;
        // A tab counts as shown when added and not hidden; a second such fragment fails the
        // one-at-a-time check, so switching must hide the tab left behind.
        for (Fragment fragment : tabs.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                assertTrue("one tab at a time", shown == null);
                shown = fragment;
            }
        }
        assertNotNull(shown);
        // isShown also checks every ancestor, so a tab inside a hidden container fails here.
        assertTrue(shown.requireView().isShown());
        return shown;
    }

    /**
     * Collects, in pre-order, the text of each shown TextView at or under view; children of a
     * hidden group are still walked but add nothing, since isShown is false for them, so the first
     * entry is the first visible label.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private RecyclerView toolGrid(Fragment tool) {
        RecyclerView grid = tool.requireView().findViewById(R.id.recyclerView);
        // The grid's rows are loaded through Rx on a worker thread; the screen lays them out.
        for (int i = 0; i < 100 && grid.getChildCount() < 5; i++) {
            JobSteps.frames();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return grid;
    }

    /** The grid's tile that reads that title. */
    private View tile(RecyclerView grid, int title) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the title, ignoring case, so a longer
        // title holding this one would match too; requiring exactly one match catches that.
        grid.findViewsWithText(found, home.getString(title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(home.getString(title), 1, found.size());
        View tile = found.get(0);
        // The label itself takes no clicks; climbing parents reaches the tile's clickable
        // container, which the loop expects to exist.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        return tile;
    }

    @Test
    public void eachTabOpensFromTheBottomMenuAndShowsItsEntries() throws Exception {
        // The category's id 5 names the folder holding its templates, file/5, so "Spring poem"
        // sits in "Poems".
        JobSteps.write(new File(books, "category/poems.json"), "{\"id\":\"5\",\"name\":\"Poems\"}");
        JobSteps.write(new File(books, "file/5/poem.json"), "{\"id\":\"51\",\"name\":\"Spring poem\",\"width\":720,\"height\":1280}");
        startHome(JobSteps.startHomeShowingPopup());
        // A user without VIP gets the start popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Its button leads to the cashier.
        JobSteps.touch(popup.findViewById(R.id.iv_get_red_packet));
        assertTrue(!popup.isShowing());
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started after this one.
        Intent cashier = shadowOf(home).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("启动弹窗", cashier.getStringExtra("sensors_title"));

        assertTrue(tapMenu(R.id.menu_library) instanceof LibraryFragment);
        Fragment book = tapMenu(R.id.menu_book_model);
        assertTrue(book instanceof BookModelFragment);
        JobSteps.waitFor("the book tab lists the server's template", () -> {
            try {
                return JobSteps.fragment(home, TemplateWebFragment.class).requireView()
                        .<RecyclerView>findViewById(R.id.rv_ae).getAdapter().getItemCount() >= 1;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        RecyclerView templates = JobSteps.fragment(home, TemplateWebFragment.class).requireView().findViewById(R.id.rv_ae);
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so frames
        // run after the adapter has filled.
        JobSteps.frames();
        assertTrue(JobSteps.shows(book.requireView(), "Poems"));
        assertEquals("Spring poem", ((TextView) templates.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText().toString());

        Fragment mine = tapMenu(R.id.menu_mine);
        assertTrue(mine instanceof MineFragment);
        List<String> mineTexts = new ArrayList<>();
        texts(mine.requireView(), mineTexts);
        for (int entry : new int[]{R.string.mine_login, R.string.mine_vip, R.string.mine_customer_service,
                R.string.mine_suggestion, R.string.about_us, R.string.setting}) {
            assertTrue(mineTexts.contains(home.getString(entry)));
        }

        Fragment tool = tapMenu(R.id.menu_tool);
        assertTrue(tool instanceof ToolFragment);
        RecyclerView grid = toolGrid(tool);
        for (int title : new int[]{R.string.home_item_video_ai_zm, R.string.home_item_video_camera_short,
                R.string.home_item_video_transform, R.string.home_item_video_voice, R.string.home_item_video_effect,
                R.string.home_item_video_water_mark, R.string.home_item_audio_cut, R.string.tool_item_recorder}) {
            // A match half the grid's width or wider would be a whole row rather than one tile.
            assertTrue("a tile, not its row", tile(grid, title).getWidth() < grid.getWidth() / 2);
        }
        assertEquals("header row and four sections", 5, grid.getAdapter().getItemCount());
        // The discount badge of a user without VIP leaves the last right-hand tiles to the finger: each opens its tool.
        for (int title : new int[]{R.string.home_item_video_change_speed, R.string.home_tool_add_filter}) {
            // More than a second of real time passes before each tap, so the two taps never come
            // back to back.
            Thread.sleep(1100);
            JobSteps.touch(tile(grid, title));
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertNotNull(home.getString(title), opened);
            assertTrue(home.getString(title), !CashierActivity.class.getName().equals(opened.getComponent().getClassName()));
        }

        // Switching away and back keeps the tool tab working.
        assertTrue(tapMenu(R.id.menu_home) instanceof HomeFragment);
        assertTrue(tapMenu(R.id.menu_tool) instanceof ToolFragment);
        Fragment homePage = tapMenu(R.id.menu_home);
        // Each of these eleven home-page entries must show, take clicks and carry a non-empty
        // first label.
        for (int id : new int[]{R.id.spbj, R.id.rel_resolution, R.id.rel_compress, R.id.rel_voice, R.id.hmcj,
                R.id.spjj, R.id.rel_gif, R.id.spqsy, R.id.rel_screen_recording, R.id.rl_m3u8Tomp4, R.id.tv_recorder}) {
            View button = homePage.requireView().findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
            List<String> words = new ArrayList<>();
            texts(button, words);
            assertTrue(!words.isEmpty() && !words.get(0).isEmpty());
        }
    }

    @Test
    public void homeButtonAndMineEntryOpenTheirFirstScreens() {
        startHome();
        JobSteps.touch(tapMenu(R.id.menu_home).requireView().findViewById(R.id.rl_m3u8Tomp4));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(M3u8InputActivity.class.getName(), next.getComponent().getClassName());

        // The setting entry names its screen through the KEY_FRAGMENT_NAME extra rather than
        // through the intent's component.
        JobSteps.touch(tapMenu(R.id.menu_mine).requireView().findViewById(R.id.mine_setting));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals("/fragment/setting", next.getStringExtra("KEY_FRAGMENT_NAME"));
    }
}
