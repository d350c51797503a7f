/*
 * Grants camera and audio, starts home, and taps the live-room tile twice. The first tap, without
 * VIP, must start the cashier. After becomeVip the second tap must start LiveRoomActivity under
 * request 2028. The room is then opened, and the test waits for its view model's status to reach
 * "_build_all". It toggles the camera twice, checking isCloseCamera and whether switch and filter
 * are enabled, then expects a toast when record is tapped.
 */
package com.pelvovik.demo.live;

import static com.solnero.androidvideochanger.convert.JobSteps.becomeVip;
import static com.solnero.androidvideochanger.convert.JobSteps.startHome;
import static com.solnero.androidvideochanger.convert.JobSteps.touch;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static com.solnero.androidvideochanger.main.AppSteps.forgetApp;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static com.solnero.androidvideochanger.main.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 31 from the tool tab: the live-room tile opens the cashier for a user who hasn't paid; for a
 * VIP user it opens the live room (request 2028), whose menu's camera button closes and opens the
 * camera, and whose recording ends in the camera-less engine stand-in's failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFromToolTest {

    @After
    public void tearDown() {
        forgetApp();
    }

    @Test
    public void cashierUnpaidThenTheRoomForVip() throws Exception {
        // Both permissions are granted on the application's shadow before any screen starts, so
        // the app's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        HomeActivity home = startHome();
        Intent cashier = FromStart.tapToolTile(home, R.string.tool_item_liveroom);
        assertEquals("com.solnero.androidvideochanger.mine.cashier.CashierActivity", cashier.getComponent().getClassName());

        becomeVip();
        // Keeps the two taps on the same tile more than a second apart in real time.
        Thread.sleep(1100);
        Intent room = FromStart.tapToolTile(home, R.string.tool_item_liveroom);
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // tapToolTile returns only the intent, so the request code is read from home's for-result
        // queue.
        assertEquals(2028, shadowOf(home).getNextStartedActivityForResult().requestCode);
        LiveRoomActivity screen = open(LiveRoomActivity.class, room);
        // A provider with the screen as its owner returns the same LiveRoomViewModel instance the
        // screen's own code gets.
        LiveRoomViewModel model = new ViewModelProvider(screen).get(LiveRoomViewModel.class);
        // Polls the status LiveData until it reads "_build_all"; the camera buttons are only
        // checked after that.
        waitFor("the background clip is built", () -> "_build_all".equals(model.getStatueLiveData().getValue()));

        // The menu's camera button closes the camera (switch and filter go off) and opens it again.
        View camera = screen.findViewById(com.pelvovik.R.id.iv_camera);
        View switchCamera = screen.findViewById(com.pelvovik.R.id.menu_switch);
        View filter = screen.findViewById(com.pelvovik.R.id.menu_filter);
        assertTrue(switchCamera.isEnabled());
        // The first touch closes the camera and disables switch and filter; the second touch
        // reopens it and enables both again.
        touch(camera);
        assertTrue(model.isCloseCamera());
        assertFalse(switchCamera.isEnabled());
        assertFalse(filter.isEnabled());
        touch(camera);
        assertFalse(model.isCloseCamera());
        assertTrue(switchCamera.isEnabled());
        assertTrue(filter.isEnabled());

        touch(screen.findViewById(com.pelvovik.R.id.btnRecord));
        // With no camera to record from, tapping record must end in this toast text.
        assertEquals("录制失败", ShadowToast.getTextOfLatestToast());
    }
}
