package com.solnero.androidvideochanger.library;

import static com.solnero.androidvideochanger.convert.JobSteps.becomeVip;
import static com.solnero.androidvideochanger.convert.JobSteps.cameraDir;
import static com.solnero.androidvideochanger.convert.JobSteps.dialogWith;
import static com.solnero.androidvideochanger.convert.JobSteps.fragment;
import static com.solnero.androidvideochanger.convert.JobSteps.makeVideo;
import static com.solnero.androidvideochanger.convert.JobSteps.run;
import static com.solnero.androidvideochanger.convert.JobSteps.slide;
import static com.solnero.androidvideochanger.convert.JobSteps.startHome;
import static com.solnero.androidvideochanger.convert.JobSteps.tap;
import static com.solnero.androidvideochanger.convert.JobSteps.tapRow;
import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static com.solnero.androidvideochanger.main.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.activity.EditActivity;
import com.pelvovik.api.SdkEntry;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.FakeMediaStore;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.player.PlayerActivity;
import com.solnero.androidvideochanger.recorde.FfprobeMetadataRetriever;
import com.solnero.androidvideochanger.tool.ToolFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job 32: an edit exported in the editor (a song under a quieter clip, from the music and volume tile)
 * is listed in the library's draft tab; the draft opens in the editor (request 500) and exports again
 * in place (one row; the new file media-scanned, with the song and the quieter clip), and the dialog
 * that follows shares the new file (the player) or deletes the draft from the list.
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
        FakeMediaStore.install();
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "song.m4a");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=1000:duration=3", song.getPath());
        FakeMediaStore.scanned.add(song.getAbsolutePath());

        // An edit exported from the editor (the tool tab's music and volume: the song under the clip at a
        // fifth of its volume) is saved as a draft.
        tap(home.getWindow().getDecorView(), R.id.menu_tool);
        RecyclerView grid = fragment(home, ToolFragment.class).requireView().findViewById(R.id.recyclerView);
        ArrayList<View> found = new ArrayList<>();
        waitFor("the tool tiles", () -> {
            grid.findViewsWithText(found, home.getString(R.string.home_item_video_voice), View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View tile = found.get(0);
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(tile);
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(clip.getAbsolutePath());
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result", picked));
        idle();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        EditActivity dubbing = open(EditActivity.class, edit.intent);
        ListView songs = dubbing.findViewById(R.id.lv_music);
        touch(songs.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar volume = slide(dubbing.getWindow().getDecorView(), R.id.sb_volume, 0.2f);
        assertEquals(20, volume.getProgress(), 3);
        tap(dubbing.getWindow().getDecorView(), R.id.tv_sure);
        exportIn(edit, dubbing, home);

        tap(home.getWindow().getDecorView(), R.id.menu_library);
        tap(home.getWindow().getDecorView(), R.id.rb_draft);
        RecyclerView list = fragment(home, DraftFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor("the draft is listed", () -> list.getAdapter().getItemCount() == 1);
        int draftId = SdkEntry.getDraftList(home).get(0).getId();

        // Opened and exported again: the draft stays one row, the new file is media-scanned, and share opens it in the player.
        String exported = reopenAndExport(home, list);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(exported));
        // The re-export keeps the song, and the clip's tone stays as low as the edit set it.
        File again = new File(exported);
        assertTrue("the song is heard", band(again, 1000) > -30);
        assertTrue("the clip is quieter", band(again, 440) < band(clip, 440) - 10);
        Dialog shareOrDelete = dialogWith(R.id.btn_cancel);
        TextView share = shareOrDelete.findViewById(R.id.btn_cancel);
        assertEquals("分享", share.getText().toString());
        touch(share);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(exported, player.getStringExtra("video_path"));
        assertTrue(new File(exported).length() > 0);

        // the dialog closed with the share: the library takes the touch
        tap(home.getWindow().getDecorView(), R.id.rb_convert);
        tap(home.getWindow().getDecorView(), R.id.rb_draft);
        Thread.sleep(500);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, SdkEntry.getDraftList(home).size());
        assertEquals(draftId, SdkEntry.getDraftList(home).get(0).getId());

        // Opened and exported once more: delete takes the draft off the list, and no copy of it stays.
        reopenAndExport(home, list);
        Dialog delete = dialogWith(R.id.btn_sure);
        touch(delete.findViewById(R.id.btn_sure));
        idle();
        assertFalse(delete.isShowing());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, SdkEntry.getDraftList(home).size());
        tap(home.getWindow().getDecorView(), R.id.rb_convert);
    }

    /** Taps the list's draft, exports it in the editor it opens and hands the result back; the exported path. */
    private static String reopenAndExport(HomeActivity home, RecyclerView list) throws Exception {
        Thread.sleep(1100);
        tapRow(list, 0);
        // The screens home started before (taking back the first export, request 102) are passed over.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        while (!EditActivity.class.getName().equals(edit.intent.getComponent().getClassName())) {
            edit = shadowOf(home).getNextStartedActivityForResult();
        }
        return exportIn(edit, open(EditActivity.class, edit.intent), home);
    }

    /** Taps the editor's export, and gives its result to the screen that opened it. */
    private static String exportIn(ShadowActivity.IntentForResult edit, EditActivity editor, Activity caller) throws Exception {
        tap(editor.getWindow().getDecorView(), com.pelvovik.R.id.btnExport);
        waitFor("the export ends", editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        shadowOf(caller).receiveResult(edit.intent, shadowOf(editor).getResultCode(), result);
        idle();
        return result.getStringExtra("edit_result");
    }

    /** The mean level in dB of the file's sound within 20 Hz of that frequency. */
    private static double band(File file, int hertz) throws Exception {
        Matcher level = Pattern.compile("mean_volume: (-?[\\d.]+) dB").matcher(run("ffmpeg", "-i", file.getPath(), "-vn", "-af",
                "bandpass=f=" + hertz + ":width_type=h:w=20,volumedetect", "-f", "null", "-"));
        assertTrue(level.find());
        return Double.parseDouble(level.group(1));
    }
}
