package com.zaltevio.inscriptionuimodule;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.bravotra.vecameravideochanger.activity.RecorderActivity;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.videomodel.cutsame.VideoPreViewActivity;
import com.zaltevio.inscriptionuimodule.activity.CreateInscriptionActivity;
import com.zaltevio.inscriptionuimodule.activity.EditInscriptionActivity;
import com.zaltevio.inscriptionuimodule.activity.InscriptionDetailActivity;
import com.zaltevio.inscriptionuimodule.activity.InscriptionMainActivity;
import com.zaltevio.inscriptionuimodule.suspension.FloatingControlService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The teleprompter from the tool grid: two scripts and one without a title are written (the
 * untitled one takes the first ten characters of its text), one is edited, the list shows them,
 * one is deleted, the board scrolls a script after its count-down, the floating window shows
 * another over other apps, and shooting mode opens the camera screen with the script on its board,
 * which scrolls after its count-down, and hands a take back to the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleprompterJobTest {

    private InscriptionMainActivity main;

    @After
    public void newInstall() {
        FromStart.reset();
    }

    private RecyclerView list() {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        return list;
    }

    private List<String> titles() {
        idle();
        RecyclerView list = list();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private View row(String title) {
        titles();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title + " in " + titles());
    }

    /** A second between taps: the screens ignore a tap that follows the last one too quickly. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Writes a script on the create screen and leaves through the save dialog's "back". */
    private void write(String title, String text) {
        pause();
        touch(main.findViewById(R.id.iv_create));
        CreateInscriptionActivity create = FromStart.next(main, CreateInscriptionActivity.class);
        ((EditText) create.findViewById(R.id.title_edit)).setText(title);
        ((EditText) create.findViewById(R.id.content_edit)).setText(text);
        touch(create.findViewById(R.id.tv_right));
        pause();
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_back));
        idle();
        assertTrue(create.isFinishing());
    }

    @Test
    public void scriptsAreWrittenEditedListedDeletedAndScrolled() throws Exception {
        HomeActivity home = FromStart.home();
        Intent open = FromStart.tapToolTile(home, R.string.tool_item_teleprompter);
        assertEquals(InscriptionMainActivity.class.getName(), open.getComponent().getClassName());
        main = FromStart.build(InscriptionMainActivity.class, open).get();
        idle();
        int before = titles().size();
        assertTrue("the welcome script", titles().contains("欢迎使用提词器"));

        StringBuilder longText = new StringBuilder();
        for (int i = 1; i <= 80; i++) longText.append("Line ").append(i).append(" of the first script.\n");
        write("First", longText.toString());
        write("Second", "The second script.");
        write("", "No title given here.");
        List<String> titles = titles();
        assertTrue(titles.toString(), titles.containsAll(List.of("First", "Second", "No title g")));
        assertEquals(before + 3, titles.size());

        // Edit: the row's text opens the edit screen.
        touch(row("Second").findViewById(R.id.content));
        EditInscriptionActivity edit = FromStart.next(main, EditInscriptionActivity.class);
        ((EditText) edit.findViewById(R.id.title_edit)).setText("Second, edited");
        touch(edit.findViewById(R.id.tv_right));
        pause();
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_back));
        assertTrue(titles().contains("Second, edited"));

        // Delete through the row's menu.
        pause();
        touch(row("No title g").findViewById(R.id.iv_more));
        pause();
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        titles = titles();
        assertEquals(before + 2, titles.size());
        assertTrue(!titles.contains("No title g"));

        // The board: start, a three-second count-down, then the text scrolls.
        pause();
        touch(row("First").findViewById(R.id.tv_start));
        pause();
        Dialog choice = ShadowDialog.getLatestDialog();
        touch(choice.findViewById(R.id.ll_inscription));
        Intent boardOpen = shadowOf(main).getNextStartedActivity();
        ActivityController<InscriptionDetailActivity> boardScreen = FromStart.build(InscriptionDetailActivity.class, boardOpen);
        InscriptionDetailActivity board = boardScreen.get();
        idle();
        View scroll = board.findViewById(R.id.scroll_container);
        assertEquals(0, scroll.getScrollY());
        pause();
        touch(board.findViewById(R.id.iv_start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("scrolled to " + scroll.getScrollY(), scroll.getScrollY() > 0);
        // The settings' roll-back stores the default speed it shows, which the board opens with next time.
        pause();
        touch(board.findViewById(R.id.iv_setting));
        pause();
        touch(board.findViewById(R.id.tv_rollback));
        assertEquals("3", ((TextView) board.findViewById(R.id.speed_text)).getText().toString());
        boardScreen.pause().stop().destroy();
        InscriptionDetailActivity again = FromStart.build(InscriptionDetailActivity.class, boardOpen).get();
        idle();
        assertEquals("3", ((TextView) again.findViewById(R.id.speed_text)).getText().toString());

        // The floating window: with the overlay permission, the script floats over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        pause();
        touch(row("Second, edited").findViewById(R.id.tv_start));
        pause();
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.ll_suspension));
        idle();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(FloatingControlService.class.getName(), service.getComponent().getClassName());
        ServiceController<FloatingControlService> floatingService =
                Robolectric.buildService(FloatingControlService.class, service).create().startCommand(0, 1);
        FloatingControlService floating = floatingService.get();
        idle();
        WindowManager windows = (WindowManager) floating.getSystemService(Context.WINDOW_SERVICE);
        StringBuilder floated = new StringBuilder();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) floated.append(FromStart.texts(window));
        assertTrue(floated.toString(), floated.toString().contains("The second script."));
        floatingService.destroy(); // the window closes with the service

        // Shooting mode: the camera screen opens with the script on its board, over the preview and
        // its record button; the board's start runs the count-down, then the script scrolls.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        pause();
        touch(row("First").findViewById(R.id.tv_start));
        pause();
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.ll_shooting));
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecorderActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1025, camera.requestCode);
        RecorderActivity recorder = FromStart.build(RecorderActivity.class, camera.intent).get();
        idle();
        assertEquals(longText.toString(), ((TextView) recorder.findViewById(R.id.script_content)).getText().toString());
        View record = recorder.findViewById(R.id.btnRecord);
        assertTrue("the record button shows", record.isShown() && record.getWidth() > 0 && record.getHeight() > 0);
        View start = recorder.findViewById(R.id.iv_pause);
        assertTrue("the board's start shows", start.isShown() && start.getWidth() > 0 && start.getHeight() > 0);
        View cameraBoard = recorder.findViewById(R.id.smart_scrollview);
        assertEquals(0, cameraBoard.getScrollY());
        pause();
        touch(start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the scroll steps run in real time
        for (int i = 0; i < 50 && cameraBoard.getScrollY() == 0; i++) { Thread.sleep(100); idle(); }
        assertTrue("the board scrolled to " + cameraBoard.getScrollY(), cameraBoard.getScrollY() > 0);

        // The engine stand-in has no camera, so the take it would hand back is made here; it goes
        // back through 1025 and 2029 to the preview.
        File take = new File(main.getExternalFilesDir(null), "take.mp4");
        FromStart.run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", "-pix_fmt", "yuv420p", take.getPath());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("intent_key_video_path", take.getPath()));
        assertTrue(main.isFinishing());
        shadowOf(home).receiveResult(open, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        idle();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPreViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(take.getPath(), preview.getStringExtra("videoPath"));
    }

    /** Turning the phone rebuilds the script screen with one list, not a second over the first. */
    @Test
    public void turningThePhoneKeepsOneScriptList() {
        Intent open = FromStart.tapToolTile(FromStart.home(), R.string.tool_item_teleprompter);
        ActivityController<InscriptionMainActivity> screen = FromStart.build(InscriptionMainActivity.class, open);
        screen.recreate();
        idle();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.container).count());
    }

    /** A .txt opened with the app from another app is saved, and the edit screen shows its text. */
    @Test
    public void textFileOpenedWithTheAppIsImported() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // another script is already saved: the edit screen must open the imported one, not it
        com.zaltevio.inscriptionuimodule.db.LinesDatabase.Companion.getDatabase(app).getLinesDao()
                .insert(com.zaltevio.inscriptionuimodule.model.LinesBean.getLinesBean("Earlier", "An earlier script."));
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File notes = new File(app.getExternalFilesDir(null), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "Imported from another app.".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(notes), "text/plain");
        List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, found.size());
        assertEquals(CreateInscriptionActivity.class.getName(), found.get(0).activityInfo.name);

        CreateInscriptionActivity create = FromStart.build(CreateInscriptionActivity.class,
                view.setClassName(app, found.get(0).activityInfo.name)).get();
        ShadowActivity.IntentForResult[] edit = {null};
        JobSteps.waitFor("the imported script opens for editing",
                () -> edit[0] != null || (edit[0] = shadowOf(create).getNextStartedActivityForResult()) != null);
        assertEquals(EditInscriptionActivity.class.getName(), edit[0].intent.getComponent().getClassName());
        EditInscriptionActivity editor = FromStart.build(EditInscriptionActivity.class, edit[0].intent).get();
        idle();
        assertEquals("Imported from another app.", ((EditText) editor.findViewById(R.id.content_edit)).getText().toString());
    }

    /** A GBK .txt opened with the app is decoded as GBK, not taken for UTF-8. */
    @Test
    public void gbkTextFileOpenedWithTheAppIsImported() throws Exception {
        FromStart.home();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File notes = new File(app.getExternalFilesDir(null), "gbk.txt");
        java.nio.file.Files.write(notes.toPath(), "Hi \u554a\uff0c\u4eca\u5929\u5929\u6c14\u5f88\u597d\u3002".getBytes("GBK"));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(notes), "text/plain");
        CreateInscriptionActivity create = FromStart.build(CreateInscriptionActivity.class,
                view.setClassName(app, CreateInscriptionActivity.class.getName())).get();
        ShadowActivity.IntentForResult[] edit = {null};
        JobSteps.waitFor("the imported script opens for editing",
                () -> edit[0] != null || (edit[0] = shadowOf(create).getNextStartedActivityForResult()) != null);
        EditInscriptionActivity editor = FromStart.build(EditInscriptionActivity.class, edit[0].intent).get();
        idle();
        assertEquals("Hi \u554a\uff0c\u4eca\u5929\u5929\u6c14\u5f88\u597d\u3002",
                ((EditText) editor.findViewById(R.id.content_edit)).getText().toString());
    }
}
