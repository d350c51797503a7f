package com.pelvovik.demo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.AlvaZa;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.demo.live.fragment.MenuMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The live room as the tool grid opens it: SdkEntry.virtualLiveRoom starts it for a result, it
 * comes up with its menu over the preview of the background clip, the menu's camera button
 * closes and opens the camera, and the record button starts a recording (which the camera-less
 * engine stand-in fails).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    @Test
    public void liveRoomComesUpAndItsCameraButtonWorks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = app.getExternalFilesDir(null);
        AlvaZa.initialize(app, new File(dir, "ve").getAbsolutePath(), "key", "", "licence", false);
        SdkEntry.initialize(app, dir.getAbsolutePath(), "key", "", "licence", null, null);
        BelvoLin.SdkConfigurator.init();
        // The background clip, as an earlier start copied it out of the assets.
        File clip = new File(PathUtils.getAssetFileNameForSdcard("liveRoom", ".mp4"));
        Files.write(clip.toPath(), new byte[64 * 1024]);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.virtualLiveRoom(caller, 2028);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(2028, started.requestCode);
        assertEquals(LiveRoomActivity.class.getName(), started.intent.getComponent().getClassName());

        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.isFinishing());
        Fragment menu = room.getSupportFragmentManager().findFragmentById(R.id.maniMenuFragment);
        assertTrue(menu instanceof MenuMainFragment);
        assertTrue(((MenuMainFragment) menu).isShow());
        LiveRoomViewModel viewModel = new ViewModelProvider(room).get(LiveRoomViewModel.class);
        assertNotNull(viewModel.getLiveRoomData());
        assertEquals("_build_all", viewModel.getStatueLiveData().getValue());

        View camera = room.findViewById(R.id.iv_camera);
        View switchCamera = room.findViewById(R.id.menu_switch);
        View filter = room.findViewById(R.id.menu_filter);
        assertTrue(switchCamera.isEnabled());
        camera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewModel.isCloseCamera());
        assertFalse(switchCamera.isEnabled());
        assertFalse(filter.isEnabled());

        camera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(viewModel.isCloseCamera());
        assertTrue(switchCamera.isEnabled());
        assertTrue(filter.isEnabled());

        // Recording: the recorder is prepared and started; the stand-in has no camera, so the
        // recording fails and no segment is kept.
        room.findViewById(R.id.btnRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录制失败", ShadowToast.getTextOfLatestToast());
        assertTrue(viewModel.getRecorderList().isEmpty());
    }
}
