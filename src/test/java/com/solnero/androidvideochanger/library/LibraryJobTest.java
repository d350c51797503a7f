package com.solnero.androidvideochanger.library;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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

/** Job 54: the library tab lists the videos in the app's video dir, searches, deletes, shares and plays. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The names the list shows. */
    static Set<String> names(RecyclerView list) {
        layOut(list);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static View row(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void librarySearchesDeletesSharesAndPlays() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        File beach = makeVideo(new File(StorageDirs.getVideoDir(), "beach.mp4"), "320x240", 2);
        File city = makeVideo(new File(StorageDirs.getVideoDir(), "city.mp4"), "320x240", 1);

        home.findViewById(R.id.menu_library).performClick();
        idle();
        RecyclerView list = fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        waitFor("the library lists both videos", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Set.of("beach.mp4", "city.mp4"), names(list));

        // Search.
        home.findViewById(R.id.img_search).performClick();
        ((EditText) home.findViewById(R.id.search_edit_text)).setText("cit");
        waitFor("the search keeps city", () -> names(list).equals(Set.of("city.mp4")));
        home.findViewById(R.id.tvCancel).performClick();
        waitFor("cancel shows both again", () -> names(list).size() == 2);

        // Delete city through the select mode.
        home.findViewById(R.id.img_sort).performClick();
        idle();
        row(list, "city").findViewById(R.id.iv_choose).performClick();
        home.findViewById(R.id.tv_delete_sure).performClick();
        idle();
        dialogWith(R.id.confirm_button).findViewById(R.id.confirm_button).performClick();
        waitFor("city is deleted", () -> names(list).equals(Set.of("beach.mp4")));
        assertFalse(city.exists());

        // Share beach from its menu.
        Thread.sleep(1100);   // the row buttons take one tap a second
        row(list, "beach").findViewById(R.id.btn_more).performClick();
        idle();
        ListView menu = dialogWith(R.id.list_view).findViewById(R.id.list_view);
        menu.performItemClick(null, 1, 1);   // share
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Play beach.
        Thread.sleep(1100);
        row(list, "beach").findViewById(R.id.cl_root).performClick();
        idle();
        PlayerActivity player = (PlayerActivity) next(home);
        assertEquals(beach.getPath(), player.getIntent().getStringExtra("video_path"));
    }
}
