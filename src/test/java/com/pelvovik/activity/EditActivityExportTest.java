package com.pelvovik.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.callback.IExportCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import BelvoLin.SdkConfigurator;

/**
 * One editor export as the app wires it: SdkConfigurator installs the editor's export settings,
 * the editor asks the app's export callback, and only its answer lets the stand-in engine write
 * the file that comes back under "edit_result".
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityExportTest {

    @Test
    public void exportWaitsForTheGateThenWritesTheOutput() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "clip.mp4");
        byte[] bytes = new byte[200 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(source.toPath(), bytes);

        final int[] asked = {0};
        SdkEntry.initialize(context, context.getExternalFilesDir(null).getAbsolutePath(), "key", "", "licence", null,
                new IExportCallBack() {
                    @Override
                    public void onExport(Context context) {
                        asked[0]++;
                    }

                    @Override
                    public void onExportTemplate(Context context) {
                    }
                });
        SdkConfigurator.init();
        assertTrue(SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide());

        ArrayList<Scene> scenes = new ArrayList<>();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(source.getAbsolutePath());
        scenes.add(scene);
        Intent intent = new Intent(context, EditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity activity = controller.get();

        activity.findViewById(R.id.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app was asked and has not answered: nothing is exported.
        assertEquals(1, asked[0]);
        assertFalse(activity.isFinishing());
        assertNull(SdkEntry.mExportHandler);

        // The answer of an unpaid user who goes on: export with the watermark.
        SdkEntry.onContinueExport(activity, true);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String output = shadow.getResultIntent().getStringExtra("edit_result");
        assertNotNull(output);
        assertTrue(output.endsWith(".mp4"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(output).toPath()));
    }
}
