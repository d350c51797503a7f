/*
 * Checks that cancelling a single-pick album does not stop the multi-track album from taking two
 * clips. A fake media store is installed and filled with two generated clips. The sticker tile's
 * album is then answered with RESULT_CANCELED. Next the home menu and the spbj button open this
 * package's album screen, which starts the publik album. That album's result is relayed by hand to
 * the first album, which then starts EditActivity with one scene per checked clip. Robolectric
 * does not pass results between activities on its own, so every hand-off here is fed through
 * receiveResult.
 */
package com.pelvovik.activity;

import static com.solnero.androidvideochanger.convert.JobSteps.cameraDir;
import static com.solnero.androidvideochanger.convert.JobSteps.fragment;
import static com.solnero.androidvideochanger.convert.JobSteps.makeVideo;
import static com.solnero.androidvideochanger.convert.JobSteps.startHome;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static com.solnero.androidvideochanger.main.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvaza.models.Scene;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Job 6 after a single-item tool: the sticker tile's album (limit 1) is left unanswered, then the
 * home page's video-edit button opens the multi-track album, where two clips can be checked and
 * both reach the editor as scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumLimitJobTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        forgetApp();
    }

    @Test
    public void multiTrackAlbumTakesTwoClipsAfterASingleItemTool() throws Exception {
        // Installed before the home screen starts, so the albums opened later list what is added
        // to its scanned list.
        FakeMediaStore.install();
        HomeActivity home = startHome();
        // Each name becomes a 2-second 320x240 clip in the camera folder, and its absolute path is
        // added to the scanned list; these two become album rows 0 and 1.
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            FakeMediaStore.scanned.add(makeVideo(new File(cameraDir(), name),
                    "320x240", 2).getAbsolutePath());
        }

        // The sticker tool's album, backed out of.
        FromStart.tapToolTile(home, R.string.home_tool_sticker);
        ShadowActivity.IntentForResult single = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(com.dalrivio.publik.SelectMediaActivity.class.getName(), single.intent.getComponent().getClassName());
        // Hands RESULT_CANCELED with no data back to home under the very intent it started, as a
        // back press would; idle() then runs whatever that result posted.
        shadowOf(home).receiveResult(single.intent, Activity.RESULT_CANCELED, null);
        idle();

        // The multi-track editor from the home page.
        JobSteps.touch(home.findViewById(R.id.menu_home));
        JobSteps.touch(fragment(home, HomeFragment.class).requireView().findViewById(R.id.spbj));
        // The first album is started without a result request and in turn starts the publik album,
        // which is opened from its own next started intent.
        SelectMediaActivity editorAlbum = open(SelectMediaActivity.class, shadowOf(home).getNextStartedActivity());
        com.dalrivio.publik.SelectMediaActivity album = open(com.dalrivio.publik.SelectMediaActivity.class,
                shadowOf(editorAlbum).getNextStartedActivity());
        ListView list = listOf(album);
        // Advances the main looper's clock by a second, so delayed work posted while the album
        // opened has run before the first tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A list takes a row's tap once the pressed state has shown (a moment after the finger lifts).
        JobSteps.touch(list.getChildAt(0));
        // Each 200 ms advance lets a row's delayed click land before the next touch.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        JobSteps.touch(list.getChildAt(1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Two checked rows show that this album is not bound by the limit of 1 used by the sticker
        // tool's album.
        assertEquals(2, list.getCheckedItemCount());
        JobSteps.touch(album.findViewById(com.dalrivio.publik.R.id.btnRight));
        // Relays the publik album's result code and data to the first album, under the intent that
        // album started for a result.
        shadowOf(editorAlbum).receiveResult(shadowOf(editorAlbum).getNextStartedActivityForResult().intent,
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        ShadowActivity.IntentForResult edit = shadowOf(editorAlbum).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The scenes travel under the "intent_extra_scene" key; two clips picked give two scenes.
        ArrayList<Scene> scenes = edit.intent.getParcelableArrayListExtra("intent_extra_scene");
        assertEquals(2, scenes.size());
    }

    /** The album's list, under its done button. */
    private static ListView listOf(Activity album) {
        // Depends on the album's view tree: the content view's first child is the root, and index
        // 1 in it is the list. A change to that layout breaks this cast.
        ViewGroup content = album.findViewById(android.R.id.content);
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }
}
