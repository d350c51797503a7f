/*
 * Three tests, each building a screen through Robolectric.buildActivity(...).setup() and checking
 * the views its code reads. The teleprompter's main, create and edit screens must place their
 * fragment inside the container view. VoiceSettingActivity must list twelve voices, copy its
 * sample and give each row the expected view classes. AlertDialog must lay out one full-width
 * button or two. The idle and tap helpers move the main looper so posted work and click guards are
 * settled.
 */
package com.solnero.androidvideochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.pop.AlertDialog;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.recorde.ui.VoiceSettingActivity;
import com.zaltevio.inscriptionuimodule.activity.CreateInscriptionActivity;
import com.zaltevio.inscriptionuimodule.activity.EditInscriptionActivity;
import com.zaltevio.inscriptionuimodule.activity.InscriptionMainActivity;
import com.zaltevio.inscriptionuimodule.db.LinesDatabase;
import com.zaltevio.inscriptionuimodule.model.LinesBean;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens whose layouts lacked the views their code looks up: each opens through its own code,
 * and the views it reads are there, of the classes it casts them to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutLookupsTest {

    /**
     * Runs only the tasks already due and does not move the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a user makes it: the screen's click guard drops taps within 600 ms of the clock's start. */
    private static void tap(View view) {
        // Advancing a second first takes the clock past the 600 ms guard, so the touch is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JobSteps.touch(view);
    }

    private static void assertInContainer(AppCompatActivity activity) {
        idle();
        // get(0) fails if the screen added no fragment. The fragment's view must hang directly
        // under the container id, which proves the fragment went into that view.
        View fragmentView = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals(com.zaltevio.inscriptionuimodule.R.id.container, ((View) fragmentView.getParent()).getId());
    }

    @Test
    public void teleprompterScreensHostTheirFragments() {
        Application app = RuntimeEnvironment.getApplication();
        // Inserted before the main screen opens, so row 0 of its list is this script.
        LinesDatabase.Companion.getDatabase(app).getLinesDao().insert(LinesBean.getLinesBean("Opening", "Hello and welcome."));

        InscriptionMainActivity main = Robolectric.buildActivity(InscriptionMainActivity.class).setup().get();
        assertInContainer(main);
        tap(main.findViewById(R.id.iv_create));
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateInscriptionActivity.class.getName(), create.getComponent().getClassName());
        // The create screen is built from the very intent that main started.
        assertInContainer(Robolectric.buildActivity(CreateInscriptionActivity.class, create).setup().get());

        // A tap on the saved script's row opens the edit screen.
        RecyclerView list = main.findViewById(R.id.container).findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        // The title is read from row 0 before the tap, so it can be compared with the edit
        // screen's title.
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        tap(row.findViewById(R.id.content));
        Intent edit = shadowOf(main).getNextStartedActivity();
        EditInscriptionActivity editActivity = Robolectric.buildActivity(EditInscriptionActivity.class, edit).setup().get();
        assertInContainer(editActivity);
        assertEquals(View.VISIBLE, editActivity.findViewById(R.id.tv_right).getVisibility());
        assertEquals(title, ((TextView) editActivity.findViewById(R.id.title_edit)).getText().toString());
    }

    @Test
    public void voiceSettingListsTwelveVoicesAndCopiesItsSample() {
        VoiceSettingActivity activity = Robolectric.buildActivity(VoiceSettingActivity.class).setup().get();
        idle();
        // setup() must already have copied the sample into the files folder; a length above zero
        // shows the copy was written.
        File sample = new File(activity.getFilesDir(), "welcome.mp3");
        assertTrue(sample.length() > 0);
        RecyclerView list = activity.getBinding().contentList;
        assertEquals(12, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // Each lookup must find a view of the class the row's code casts it to.
        assertTrue(row.findViewById(R.id.ll_content) instanceof FrameLayout);
        assertTrue(row.findViewById(R.id.iv_type) instanceof ImageFilterView);
        assertTrue(row.findViewById(R.id.iv_voice_try) instanceof ImageView);
    }

    @Test
    public void alertDialogLaysOutOneOrTwoButtons() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // The export-success notice: one button, which takes the whole row.
        AlertDialog done = new AlertDialog.Builder(host).setTitle("导出成功").setMessage("请前往相册查看您的视频")
                .setGravity(AlertDialog.Gr.CENTER).setPositiveButton("确定", (d, w) -> d.dismiss()).show();
        // −1 and −2 are the platform's DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE values.
        TextView sure = done.getButton(-1);
        assertEquals("确定", sure.getText().toString());
        // With one button, its left edge is tied to the parent, so it spans the row, while the
        // negative button is GONE.
        assertEquals(ConstraintSet.PARENT_ID, ((ConstraintLayout.LayoutParams) sure.getLayoutParams()).leftToLeft);
        assertEquals(View.GONE, done.getButton(-2).getVisibility());
        JobSteps.touch(sure);
        // Touching the button runs its listener, which dismisses the dialog.
        assertTrue(!done.isShowing());

        // The library's delete confirm: both buttons.
        AlertDialog confirm = new AlertDialog.Builder(host).setTitle("确定要删除该文件吗")
                .setNegativeButton(R.string.cancel, (d, w) -> d.dismiss()).setPositiveButton(R.string.sure, (d, w) -> { }).show();
        // With two buttons, fl_content must still be found and both buttons must be visible.
        assertNotNull(confirm.findViewById(R.id.fl_content));
        assertEquals(View.VISIBLE, confirm.getButton(-2).getVisibility());
        assertEquals(View.VISIBLE, confirm.getButton(-1).getVisibility());
    }
}
