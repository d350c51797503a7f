package com.solnero.androidvideochanger.library;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.convert.VideoConvertFragment2;
import com.solnero.androidvideochanger.player.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.FileHelper;
import storage.StorageDirs;

/** Job 54: the library tab lists a job's output (from the media store) and the app's video dir, searches, deletes, shares and plays. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobTest {

    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    /** The names the list shows, top first, once the screen has drawn its frames. */
    static List<String> shown(RecyclerView list) {
        frames();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static Set<String> names(RecyclerView list) {
        return new HashSet<>(shown(list));
    }

    /** Opens the library's sort or filter dialog and touches one of its rows. */
    static void choose(HomeActivity home, int opener, int row) {
        touch(home.findViewById(opener));
        touch(dialogWith(row).findViewById(row));
    }

    static View row(RecyclerView list, String name) {
        frames();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void libraryListsAJobsOutputSearchesDeletesSharesAndPlays() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        // A job's output from the start: the sound of a video extracted (job 2); the app's save scans it into the media store.
        makeVideo(new File(cameraDir(), "talk.mp4"), "320x240", 2);
        becomeVip();
        RecyclerView picker = openPicker(home, 1, 1);
        FragmentActivity select = (FragmentActivity) picker.getContext();
        tapRow(picker, 0);
        touch(select.findViewById(R.id.tv_next));
        FragmentActivity convert = next(select);
        tap(fragment(convert, VideoConvertFragment2.class).requireView(), R.id.lin_normal_change);
        File talk = new File(FileHelper.getMusicAppPath(), "talk.mp3");
        waitFor("the mp3 is made", () -> talk.exists() && FakeMediaStore.scanned.contains(talk.getPath()));
        // The convert screen's result closes with 继续转换 (the picker it opens is left unbuilt).
        frames();
        touch(dialogWith(R.id.btn_right).findViewById(R.id.btn_right));
        // A video in the app's video dir (the library also lists that dir's files).
        File beach = makeVideo(new File(StorageDirs.getVideoDir(), "beach.mp4"), "320x240", 2);

        touch(home.findViewById(R.id.menu_library));
        idle();
        RecyclerView list = fragment(home, MyAudioVideoFragment.class).requireView().findViewById(R.id.rvMyAudio);
        waitFor("the library lists the mp3 and the video", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Set.of("talk.mp3", "beach.mp4"), names(list));
        // The filter and sort labels read before their first use.
        assertTrue(shows(home.findViewById(R.id.fl_type_one), "全部"));
        assertTrue(shows(home.findViewById(R.id.fl_type_two), "按修改时间"));

        // Sort by name (each touch turns the order), then filter by type.
        choose(home, R.id.fl_type_two, R.id.btn_file_name_asc);
        assertEquals(List.of("talk.mp3", "beach.mp4"), shown(list));
        choose(home, R.id.fl_type_two, R.id.btn_file_name_asc);
        assertEquals(List.of("beach.mp4", "talk.mp3"), shown(list));
        assertTrue(shows(home.findViewById(R.id.fl_type_two), "按文件名"));
        choose(home, R.id.fl_type_one, R.id.btn_filetype_audio);
        waitFor("only the mp3 shows", () -> shown(list).equals(List.of("talk.mp3")));
        choose(home, R.id.fl_type_one, R.id.btn_filetype_video);
        waitFor("only the video shows", () -> shown(list).equals(List.of("beach.mp4")));
        choose(home, R.id.fl_type_one, R.id.btn_filetype_all);
        waitFor("both show again", () -> names(list).size() == 2);

        // Search.
        touch(home.findViewById(R.id.img_search));
        ((EditText) home.findViewById(R.id.search_edit_text)).setText("tal");
        waitFor("the search keeps talk", () -> names(list).equals(Set.of("talk.mp3")));
        touch(home.findViewById(R.id.tvCancel));
        waitFor("cancel shows both again", () -> names(list).size() == 2);

        // Delete the mp3 through the select mode.
        touch(home.findViewById(R.id.img_sort));
        idle();
        touch(row(list, "talk").findViewById(R.id.iv_choose));
        touch(home.findViewById(R.id.tv_delete_sure));
        idle();
        touch(dialogWith(R.id.confirm_button).findViewById(R.id.confirm_button));
        waitFor("talk is deleted", () -> names(list).equals(Set.of("beach.mp4")));
        assertFalse(talk.exists());
        // A reload (the search's cancel) lists it no more.
        touch(home.findViewById(R.id.img_search));
        touch(home.findViewById(R.id.tvCancel));
        Thread.sleep(500);
        idle();
        assertEquals(Set.of("beach.mp4"), names(list));

        // Share beach from its menu.
        Thread.sleep(1100);   // the row buttons take one tap a second
        touch(row(list, "beach").findViewById(R.id.btn_more));
        idle();
        ListView menu = dialogWith(R.id.list_view).findViewById(R.id.list_view);
        touch(menu.getChildAt(1));   // share
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // a list row clicks after its pressed time
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Play beach.
        Thread.sleep(1100);
        touch(row(list, "beach").findViewById(R.id.cl_root));
        idle();
        PlayerActivity player = (PlayerActivity) next(home);
        assertEquals(beach.getPath(), player.getIntent().getStringExtra("video_path"));
    }
}
