/*
 * Tests cut-same templates end to end under Robolectric against the class's server. The test
 * writes category, template and spec JSON into the server's data dir, fills a fake media store
 * with two ffmpeg-made pictures, then goes from home's category pages to the detail, the cashier
 * gate, the album, crop, server render, preview and library. The paths in the made array are
 * written by index in the test and deleted after each test. Helpers locate views by text or
 * structure: the tab with a given label, the current pager page's list, the album's ListView, and
 * the newline-joined titles of a list.
 */
package com.solnero.androidvideochanger.videomodel;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import com.dalrivio.publik.SelectMediaActivity;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeFragment;
import com.solnero.androidvideochanger.library.MyAudioVideoFragment;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.mine.cashier.CashierActivity;
import com.solnero.androidvideochanger.videomodel.cutsame.CutSameDetailActivity;
import com.solnero.androidvideochanger.videomodel.cutsame.ImageCropActivity;
import com.solnero.androidvideochanger.videomodel.cutsame.ServerExportActivity;
import com.solnero.androidvideochanger.videomodel.cutsame.VideoPreViewActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import server.StandInServerRule;
import storage.StorageDirs;

/**
 * Job 33: each category page of the home page's template pager lists the server's cut-same
 * templates of that category; the detail shows its scroll hint over two templates; a non-VIP user
 * who taps "make" gets the cashier; a VIP user picks two pictures, crops, and the server renders
 * them at the template's size; the preview saves the video to the library.
 */
@RunWith(RobolectricTestRunner.class)
public class CutSameJobTest {

    /**
     * One server for the whole class; it serves whatever JSON the test writes under its data dir.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private final File data = StandInServerRule.data();
    /**
     * Indexes 0 and 3 hold the Travel and Work categories, 1, 4 and 5 the templates Postcard,
     * Beach and Office, and 2 the render spec named postcard1.
     */
    private final File[] made = {new File(data, "lists/cutsamelist/travel.json"), new File(data, "lists/appdata/7/postcard.json"),
            new File(data, "templates/postcard1.json"), new File(data, "lists/cutsamelist/work.json"),
            new File(data, "lists/appdata/7/beach.json"), new File(data, "lists/appdata/8/office.json")};

    @After
    public void tearDown() {
        forgetApp();
        for (File f : made) {
            f.delete();
            // Deleting the parent succeeds only once it is empty: appdata/7 survives the delete
            // after Postcard and goes after Beach; appdata/8 goes after Office.
            f.getParentFile().delete();
        }
    }

    private static ListView findList(Activity a) {
        // Looks only at the direct children of the content view's first child and returns the
        // first ListView, failing the test when there is none.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) return (ListView) root.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    /** Taps the category's tab and waits until its page lists just those template names. */
    private static RecyclerView listsOnly(HomeActivity home, String category, String names) throws InterruptedException {
        RecyclerView list = page(home, category);
        // Polls until the page's titles, joined by newlines, equal the given string exactly, so
        // any extra template fails the wait.
        waitFor(category + " lists " + names, () -> names.equals(titles(list)));
        return list;
    }

    private static RecyclerView page(HomeActivity home, String category) throws InterruptedException {
        HomeFragment homePage = fragment(home, HomeFragment.class);
        // Finds the tab by its exact label anywhere inside the tab indicator.
        TextView tab = find(homePage.requireView().findViewById(R.id.tab_indicator), category);
        // Real-time pause of 1.1 s before touching the tab.
        Thread.sleep(1100);
        touch(tab);
        idle();
        ViewPager2 pager = homePage.requireView().findViewById(R.id.view_pager);
        // ViewPager2's fragment adapter tags each page "f" plus its item id; the lookup assumes
        // the id equals the current position, as with default ids.
        Fragment page = homePage.getChildFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        return page.requireView().findViewById(R.id.recyclerView);
    }

    private static String titles(RecyclerView list) {
        // No adapter yet gives an empty string, so waitFor keeps polling instead of failing.
        if (list.getAdapter() == null) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(i == 0 ? "" : "\n").append(((TextView) row(list, i).findViewById(R.id.txt_item_video_title)).getText());
        }
        return out.toString();
    }

    private static TextView find(View view, String text) {
        // Depth-first search that returns the first match in child order, or null when no
        // TextView's text equals the label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void templateFromHomeIsRenderedByTheServerAndSaved() throws Exception {
        write(made[0], "{\"id\":\"7\",\"name\":\"Travel\"}");
        write(made[3], "{\"id\":\"8\",\"name\":\"Work\"}");
        // Each row is {index into made, template id, name, category id}; every template needs two
        // pictures and renders through the postcard1 spec.
        String[][] entries = {{"1", "31", "Postcard", "7"}, {"4", "32", "Beach", "7"}, {"5", "33", "Office", "8"}};
        for (String[] t : entries) {
            write(made[Integer.parseInt(t[0])], "{\"id\":\"" + t[1] + "\",\"name\":\"" + t[2] + "\",\"category\":\"" + t[3] + "\",\"cover\":\"${server}/none.jpg\","
                    + "\"width\":\"360\",\"height\":\"640\",\"file\":\"\",\"video\":\"${server}/none.mp4\",\"picture_need\":\"2\","
                    + "\"text_need\":\"0\",\"video_need\":\"0\",\"server_guid\":\"postcard1\",\"updatetime\":\"1\"}");
        }
        // The spec the server renders with: 360×640 for 4 s, which the probes of the rendered file
        // check.
        write(made[2], "{\"width\":360,\"height\":640,\"duration\":4}");
        FakeMediaStore.install();
        for (String name : new String[]{"red", "blue"}) {
            File picture = new File(cameraDir(), name + ".jpg");
            picture.getParentFile().mkdirs();
            // Two 480×640 one-frame pictures in the camera dir, registered in the fake store, so
            // the album lists exactly two.
            run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + name + ":s=480x640", "-frames:v", "1", picture.getPath());
            FakeMediaStore.scanned.add(picture.getPath());
        }

        HomeActivity home = startHome();
        AppSteps.show(home);
        // each category's page lists its own templates only
        listsOnly(home, "Work", "Office");
        // Travel lists both of its templates, Beach before Postcard, and Work's Office appears
        // only on its own page.
        RecyclerView templates = listsOnly(home, "Travel", "Beach\nPostcard");
        tapRow(templates, 0);

        FragmentActivity detail = next(home);
        assertTrue(detail instanceof CutSameDetailActivity);
        // with two templates to swipe through, the detail plays its scroll hint
        LottieAnimationView hint = detail.findViewById(R.id.view_top);
        // The hint counts as read once the Lottie view has a composition.
        waitFor("the scroll hint's animation is read", () -> hint.getComposition() != null);
        RecyclerView pages = detail.findViewById(R.id.rv_detail_change_background);
        tapRow(pages, 0);
        touch(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPreview));
        idle();
        // Without VIP, "make" starts the cashier instead of the album.
        assertEquals(CashierActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        becomeVip();
        Thread.sleep(1100);
        // The same button after becomeVip starts the album for a result.
        touch(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPreview));
        idle();
        // The album request is kept so its intent can be used when the album's result is handed
        // back.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        SelectMediaActivity album = (SelectMediaActivity) next(detail);
        ListView pictures = findList(album);
        assertEquals(2, pictures.getAdapter().getCount());
        touch(pictures.getChildAt(0));
        touch(pictures.getChildAt(1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // a list row clicks after its pressed time
        touch(album.findViewById(R.id.btnRight));
        // Robolectric does not deliver results by itself, so the album's code and intent go to the
        // detail with the request intent.
        shadowOf(detail).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idle();

        ImageCropActivity crop = (ImageCropActivity) next(detail);
        tap(crop.getWindow().getDecorView(), R.id.tv_next);
        ServerExportActivity export = (ServerExportActivity) next(crop);
        // the render runs ffmpeg on the server: on a busy machine it takes longer than waitFor's minute
        for (int i = 0; i < 3 && shadowOf(export).peekNextStartedActivity() == null; i++) {
            try {
                waitFor("the server renders and the video is downloaded", () -> shadowOf(export).peekNextStartedActivity() != null);
            } catch (AssertionError stillRendering) {
                // wait on
            }
        }
        VideoPreViewActivity preview = (VideoPreViewActivity) next(export);
        File rendered = new File(preview.getIntent().getStringExtra("videoPath"));
        // ffprobe prints width and height on separate lines.
        assertEquals("360\n640", probe(rendered, "v:0", "stream=width,height"));
        assertEquals(4.0, Double.parseDouble(probe(rendered, "v:0", "stream=duration")), 0.1);
        // The preview window's FLAG_SECURE bit is clear, so its content can be captured.
        assertEquals(0, preview.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        tap(preview.getWindow().getDecorView(), R.id.tv_save);
        waitFor("the video is saved", preview::isFinishing);
        // The save copies the render under the same name into the video dir.
        File saved = new File(StorageDirs.getVideoDir(), rendered.getName());
        assertEquals("360\n640", probe(saved, "v:0", "stream=width,height"));
        touch(home.findViewById(R.id.menu_library));
        idle();
        RecyclerView library = fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        // Exactly one item, the saved video, appears in the library.
        waitFor("the library lists the saved video", () -> library.getAdapter().getItemCount() == 1);
        assertEquals(saved.getName(), ((TextView) row(library, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
