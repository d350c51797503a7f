/*
 * Checks that a video another app shares by content URI reaches the already running home through
 * onNewIntent, opens the convert screen under the convert title even after an audio extraction had
 * shown its own title, and is converted into a 320x240 MP4 in the app's DCIM folder. The static
 * field shared ties the test to SharingApp: the test writes the clip there, and the provider
 * answers each query with that file's path.
 */
package com.solnero.androidvideochanger.home;

import static com.solnero.androidvideochanger.convert.JobSteps.*;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.convert.VideoConvertFragment2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.analytics.FileHelper;

/**
 * Job 4: a video shared from another app opens the convert screen under its title (also after an
 * audio extraction titled its own), which converts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /**
     * Runs after each test, whether it passed or threw.
     */
    @After
    public void tearDown() throws Exception {
        forgetApp();
    }


    /**
     * Set by the test before SharingApp is registered; query reads it at call time, so it must be
     * non-null before any query arrives.
     */
    static File shared;

    /** The sharing app's provider: a video's type and its file. */
    public static class SharingApp extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as an MP4 video, matching the type the share intent declares.
            return "video/mp4";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row with only the _data column holding the clip's absolute path; projection,
            // selection and sort order are ignored, so any query on any URI resolves to the shared
            // file.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{shared.getPath()});
            return cursor;
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void sharedVideoIsConvertedUnderTheConvertTitle() throws Exception {
        FakeMediaStore.install();
        HomeActivity home = startHome();
        becomeVip();
        // An audio extraction first: its convert screen reads "视频提取音频".
        makeVideo(new File(cameraDir(), "talk.mp4"), "320x240", 2);
        // Type 1 is the extract-audio button; one video is expected, the talk.mp4 just made in the
        // camera folder.
        RecyclerView list = openPicker(home, 1, 1);
        // The list's context is the picker screen, which owns the next button.
        FragmentActivity select = (FragmentActivity) list.getContext();
        tapRow(list, 0);
        touch(select.findViewById(R.id.tv_next));
        assertTrue(shows(next(select).getWindow().getDecorView(), "视频提取音频"));

        // Then a video shared from another app reaches the running home (singleTask).
        shared = makeVideo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday.mp4"), "320x240", 2);
        // The authority matches the one in the share URI below, so resolving that URI reaches
        // SharingApp.query.
        Robolectric.setupContentProvider(SharingApp.class, "other.app.files");
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://other.app.files/holiday.mp4"));
        home.onNewIntent(share);
        idle();
        FragmentActivity convert = next(home);
        assertTrue(shows(convert.getWindow().getDecorView(), "视频转换"));
        View screen = fragment(convert, VideoConvertFragment2.class).requireView();
        tap(screen, R.id.lin_normal_change);
        // The output keeps the input's file name, holiday.mp4, in the app's DCIM path.
        File out = new File(FileHelper.getDcimAppPath(), "holiday.mp4");
        waitFor("the shared video is converted and scanned", () -> FakeMediaStore.scanned.contains(out.getPath()));
        // ffprobe prints width and height on separate lines, so a 320x240 source that stays
        // unscaled reads "320\n240".
        assertEquals("320\n240", probe(out, "v", "stream=width,height"));
    }
}
