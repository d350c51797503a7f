package com.solnero.androidvideochanger.library;

import static com.solnero.androidvideochanger.convert.JobSteps.becomeVip;
import static com.solnero.androidvideochanger.convert.JobSteps.cameraDir;
import static com.solnero.androidvideochanger.convert.JobSteps.dialogWith;
import static com.solnero.androidvideochanger.convert.JobSteps.fragment;
import static com.solnero.androidvideochanger.convert.JobSteps.makeVideo;
import static com.solnero.androidvideochanger.convert.JobSteps.startHome;
import static com.solnero.androidvideochanger.convert.JobSteps.tapRow;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static com.solnero.androidvideochanger.main.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.activity.EditActivity;
import com.pelvovik.api.SdkEntry;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeFragment;
import com.solnero.androidvideochanger.player.PlayerActivity;
import com.solnero.androidvideochanger.recorde.FfprobeMetadataRetriever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 32: an edit exported in the editor is listed in the library's draft tab; the draft opens in
 * the editor (request 500) and exports again in place (one row; the new file media-scanned), and the
 * dialog that follows shares the new file (the player) or deletes the draft from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FfprobeMetadataRetriever.class)
public class DraftsJobTest {

    @After
    public void tearDown() {
        forgetApp();
    }

    @Test
    public void draftReopensExportsSharesAndIsDeleted() throws Exception {
        HomeActivity home = startHome();
        becomeVip();
        File clip = makeVideo(new File(cameraDir(), "a.mp4"), "320x240", 2);

        // An edit exported from the editor (job 6, the home page's video-edit button) is saved as a draft.
        fragment(home, HomeFragment.class).requireView().findViewById(R.id.spbj).performClick();
        idle();
        ShadowActivity.IntentForResult albumOpen = shadowOf(home).getNextStartedActivityForResult();
        Activity editorAlbum = open(com.pelvovik.activity.SelectMediaActivity.class, albumOpen.intent);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(clip.getAbsolutePath());
        shadowOf(editorAlbum).receiveResult(shadowOf(editorAlbum).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result", picked));
        exportIn(shadowOf(editorAlbum).getNextStartedActivityForResult(), editorAlbum);

        home.findViewById(R.id.menu_library).performClick();
        idle();
        home.findViewById(R.id.rb_draft).performClick();
        idle();
        RecyclerView list = fragment(home, DraftFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor("the draft is listed", () -> list.getAdapter().getItemCount() == 1);
        int draftId = SdkEntry.getDraftList(home).get(0).getId();

        // Opened and exported again: the draft stays one row, the new file is media-scanned, and share opens it in the player.
        String exported = reopenAndExport(home, list);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(exported));
        android.widget.TextView share = dialogWith(R.id.btn_cancel).findViewById(R.id.btn_cancel);
        assertEquals("分享", share.getText().toString());
        share.performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(exported, player.getStringExtra("video_path"));
        assertTrue(new File(exported).length() > 0);

        home.findViewById(R.id.rb_convert).performClick();
        idle();
        home.findViewById(R.id.rb_draft).performClick();
        idle();
        Thread.sleep(500);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, SdkEntry.getDraftList(home).size());
        assertEquals(draftId, SdkEntry.getDraftList(home).get(0).getId());

        // Opened and exported once more: delete takes the draft off the list, and no copy of it stays.
        reopenAndExport(home, list);
        dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, SdkEntry.getDraftList(home).size());
    }

    /** Taps the list's draft, exports it in the editor it opens and hands the result back; the exported path. */
    private static String reopenAndExport(HomeActivity home, RecyclerView list) throws Exception {
        Thread.sleep(1100);
        tapRow(list, 0);
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), edit.intent.getComponent().getClassName());
        return exportIn(edit, home);
    }

    /** Builds the editor, taps export, and gives its result to the screen that opened it. */
    private static String exportIn(ShadowActivity.IntentForResult edit, Activity caller) throws Exception {
        EditActivity editor = open(EditActivity.class, edit.intent);
        editor.findViewById(com.pelvovik.R.id.btnExport).performClick();
        waitFor("the export ends", editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        shadowOf(caller).receiveResult(edit.intent, shadowOf(editor).getResultCode(), result);
        idle();
        return result.getStringExtra("edit_result");
    }
}
