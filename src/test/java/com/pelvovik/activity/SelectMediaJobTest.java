package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvaza.models.Scene;
import com.pelvovik.api.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The editor's album as the tool grid opens it: the picked media go to the editor, and the
 * editor's result comes back to the caller under its request code.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMediaJobTest {

    @Test
    public void pickedMediaOpenInTheEditorAndItsResultComesBack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.selectMediaNew(caller, 102);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), started.getComponent().getClassName());

        SelectMediaActivity album = Robolectric.buildActivity(SelectMediaActivity.class, started).setup().get();
        ShadowActivity shadow = shadowOf(album);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(com.dalrivio.publik.SelectMediaActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/a.mp4");
        paths.add("/sdcard/b.jpg");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result", paths));

        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), edit.intent.getComponent().getClassName());
        ArrayList<Scene> scenes = edit.intent.getParcelableArrayListExtra("intent_extra_scene");
        assertEquals(2, scenes.size());
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("edit_result", "/sdcard/out.mp4"));

        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/sdcard/out.mp4", shadow.getResultIntent().getStringExtra("edit_result"));
    }
}
