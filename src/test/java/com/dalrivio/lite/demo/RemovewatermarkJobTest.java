package com.dalrivio.lite.demo;

import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrivio.lite.R;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.lite.fragment.OSDToolFragment;
import com.dalrivio.publik.TempVideoParams;
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayerSdkInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import BelvoLin.EditorLauncher;

/**
 * The watermark screen as the album result opens it (SdkEntry.videoOSD): it comes up with the OSD
 * panel, the panel's add places an area box over the preview that the export will remove, and
 * export waits for the app's answer (a user who has not paid is asked first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RemovewatermarkJobTest {

    @Test
    public void osdScreenComesUpAndAddsAnArea() {
        // The album that gave the media path had the storage permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditorLauncher.initSdks(RuntimeEnvironment.getApplication());
        HdPlayerSdkInitHelper.INSTANCE.initAlvaZa();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.videoOSD(caller, "/sdcard/clip.mp4", 102);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(RemovewatermarkActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<RemovewatermarkActivity> controller =
                Robolectric.buildActivity(RemovewatermarkActivity.class, started).setup();
        RemovewatermarkActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.tmp) instanceof OSDToolFragment);
        assertEquals(activity.getString(R.string.veliteuisdk_dewatermark),
                ((TextView) activity.findViewById(R.id.tvOSDTitle)).getText().toString());

        FrameLayout layer = activity.findViewById(R.id.linear_words);
        int boxes = layer.getChildCount();
        touch(activity.findViewById(R.id.btnAddOSD));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(boxes + 1, layer.getChildCount());
        assertNotNull(TempVideoParams.getInstance().getMarkList());
        assertEquals(boxes + 1, TempVideoParams.getInstance().getMarkList().size());
        View box = layer.getChildAt(layer.getChildCount() - 1);
        assertTrue(layer.getWidth() > 0);
        assertEquals(layer.getWidth() / 3, box.getWidth(), 1);
        assertTrue(activity.findViewById(R.id.btnDeleteOSD).isEnabled());

        // Export asks the app first: a user who has not paid gets its export popup, no export yet.
        touch(activity.findViewById(R.id.btnRight));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.solnero.androidvideochanger.R.id.btn_vip));
        assertFalse(activity.isFinishing());

        controller.pause().stop().destroy();
        assertNull(TempVideoParams.getInstance().getMarkList());
    }
}
