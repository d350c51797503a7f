/*
 * Runs the screen recorder's user paths end to end under Robolectric, each from
 * RecorderSteps.openRecorderFromHome or recorderFromHome: a free-try clip, a quality preset chosen
 * after a custom one, the floating-window switch and its menu, a permission callback's removal,
 * and the drawing board the menu opens. Clips are checked with ffprobe through the
 * FfprobeMetadataRetriever shadow and the probe helpers. floatButtonAllowed grants the overlay and
 * starts FloatingControlService, and drawingOpened builds on it to open the drawing board. The
 * @After method resets the capture switch, destroys the services RecorderSteps holds and forgets
 * the app, all of which are shared between tests.
 */
package com.solnero.androidvideochanger.recorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.recorde.floatwindow.FloatingButtonView;
import com.solnero.androidvideochanger.recorde.service.FloatingControlService;
import com.solnero.androidvideochanger.recorde.ui.RecordingModeActivity;
import com.solnero.androidvideochanger.recorde.ui.WindowPermissionActivity;
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment;
import com.solnero.androidvideochanger.recorde.ui.FreeTestActivity;
import com.srcore.api.CaptureManager;

import com.solnero.androidvideochanger.main.AppSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import app.toast.PermissionHelper;

/**
 * Job 52 from the start: home's screen-recording button, 标清 on the quality screen, begin, the
 * free try (2 left, then 1), the system's capture consent, three seconds of recording through the
 * capture stand-in (let capture by this test's own call), stop: a 480x640 clip in the recorder's
 * video folder, media scanned. The floating-window switch: the overlay prompt, the system's
 * permission, the float button, and its menu with the settings panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FfprobeMetadataRetriever.class)
public class ScreenRecordingJobTest {

    @After
    public void noMoreCapture() {
        // Resets the static capture switch that the recording tests turn on.
        CaptureManager.allowCaptureForTests(false);
        // Destroys the services RecorderSteps still holds, so the next test starts with none
        // running.
        RecorderSteps.endServices();
        AppSteps.forgetApp();
    }

    @Test
    public void freeTryRecordsAClipIntoTheVideoFolder() throws Exception {
        // Lets CaptureManager record for this test; the @After method turns it off again.
        CaptureManager.allowCaptureForTests(true);
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();
        // The quality screen: 标清 (480p) in place of the default 高清 (720p).
        RecorderSteps.tap(screen.findViewById(R.id.ll_video_definition));
        RecordingModeActivity quality = Robolectric.buildActivity(RecordingModeActivity.class,
                RecorderSteps.next(screen, RecordingModeActivity.class)).setup().get();
        // Touching the standard-definition row chooses it, and the next line takes iv_icon3 being
        // shown as the sign of that choice.
        JobSteps.touch(quality.findViewById(R.id.cl_standard_definition));
        assertTrue(quality.findViewById(R.id.iv_icon3).isShown());

        Intent freeTry = RecorderSteps.begin(screen);
        FreeTestActivity prompt = Robolectric.buildActivity(FreeTestActivity.class, freeTry).setup().get();
        // The count is read from the prompt's dialog rather than from the activity, hence
        // latestDialogView.
        assertEquals("2", ((TextView) RecorderSteps.latestDialogView(R.id.tv_num)).getText().toString());
        JobSteps.touch(RecorderSteps.latestDialogView(R.id.tv_try));
        // The prompt's result is delivered to the screen by hand; allowScreenCapture below needs
        // the RecorderService start that this result leads to.
        shadowOf(screen).receiveResult(freeTry, shadowOf(prompt).getResultCode(), null);

        // Starts RecorderService, answers its consent activity with grantedCapture's token, then
        // starts MediaProjectionService.
        RecorderSteps.allowScreenCapture();
        // Three seconds on the main looper's clock drive both the timer read next and the clip
        // length checked below.
        RecorderSteps.idleFor(3000);
        // The timer counts its first second as the capture begins.
        assertEquals("00:00:04", ((TextView) screen.findViewById(R.id.tv_timer)).getText().toString());
        // The stop goes through tap, so the one-second wall-clock guard on the app's buttons lets
        // it through.
        RecorderSteps.tap(screen.findViewById(R.id.tvStop));
        RecorderSteps.idleFor(300);
        // Destroys the services that stopped themselves, so their onDestroy runs before the video
        // folder is read.
        RecorderSteps.endStoppedServices();

        File[] clips = RecorderSteps.recordings();
        assertEquals(1, clips.length);
        String path = clips[0].getAbsolutePath();
        // ffprobe's format duration is in seconds; 3.0 is allowed 0.1 s either way.
        assertEquals(3.0, Double.parseDouble(FfprobeMetadataRetriever.probe(path, "format=duration")), 0.1);
        // 标清 is 480 on the short side (the default 高清 gives 720).
        assertEquals("480", JobSteps.probe(clips[0], "v", "stream=width"));
        // The saved clip's path has been handed to the media scanner, so the system's media store
        // learns of it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        // After the stop, the timer is back to its zero string.
        assertEquals(screen.getString(R.string._00_00_00), ((TextView) screen.findViewById(R.id.tv_timer)).getText().toString());
        // The display that checked the capture consent is gone: only the phone's own is left.
        assertEquals(1, ((DisplayManager) screen.getSystemService(Context.DISPLAY_SERVICE)).getDisplays().length);

        // One free try is left.
        Robolectric.buildActivity(FreeTestActivity.class, RecorderSteps.begin(screen)).setup();
        // The used try is stored, so the prompt opened again shows one fewer.
        assertEquals("1", ((TextView) RecorderSteps.latestDialogView(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aPresetChosenAfterCustomShowsWhatTheQualityScreenShowsWhenOpenedAgain() throws Exception {
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();
        RecorderSteps.tap(screen.findViewById(R.id.ll_video_definition));
        RecordingModeActivity quality = Robolectric.buildActivity(RecordingModeActivity.class,
                RecorderSteps.next(screen, RecordingModeActivity.class)).setup().get();
        // The custom row opens a dialog; dialogWith finds the one that holds the resolution
        // slider.
        JobSteps.touch(quality.findViewById(R.id.cl_custom_pattern));
        Dialog custom = JobSteps.dialogWith(R.id.st_resolution);
        // The middle dot of the resolution slider: 720P in place of the device's default 1080P.
        JobSteps.touch(custom.findViewById(R.id.st_resolution));
        // Gives the slider's posted change 200 ms of looper time before confirming.
        RecorderSteps.idleFor(200);
        // Confirming writes the custom values into the summary line, which the assertion expects
        // to name 720P.
        JobSteps.touch(custom.findViewById(R.id.tv_confirm));
        TextView summary = quality.findViewById(R.id.tv_custom_param);
        assertTrue(summary.getText().toString(), summary.getText().toString().contains(quality.getString(R.string.high_definition_720)));

        JobSteps.touch(quality.findViewById(R.id.cl_standard_definition));
        // The summary as it reads after the preset is chosen is what the reopened screen must
        // show.
        String shown = summary.getText().toString();
        // The first quality screen is finished before the second is built, so the second reads
        // stored settings.
        quality.finish();
        RecorderSteps.tap(screen.findViewById(R.id.ll_video_definition));
        RecordingModeActivity again = Robolectric.buildActivity(RecordingModeActivity.class,
                RecorderSteps.next(screen, RecordingModeActivity.class)).setup().get();
        assertEquals(((TextView) again.findViewById(R.id.tv_custom_param)).getText().toString(), shown);
    }

    @Test
    public void theFloatSwitchAsksForTheOverlayAndShowsTheFloatButton() throws Exception {
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();
        // With overlays not yet allowed, the switch starts WindowPermissionActivity.
        RecorderSteps.tap(screen.findViewById(R.id.iv_float_switch));
        ActivityController<WindowPermissionActivity> ask = Robolectric.buildActivity(WindowPermissionActivity.class,
                RecorderSteps.next(screen, WindowPermissionActivity.class)).setup();
        JobSteps.touch(ask.get().findViewById(R.id.tv_open));
        // tv_open sends the user to the system's overlay settings; only the started intent's
        // action is checked.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(ask.get()).getNextStartedActivity().getAction());

        // The user allows the overlay in the system's settings and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming plays the user's return from settings; the activity then sees the
        // permission and finishes itself.
        ask.pause().resume();
        assertTrue(ask.get().isFinishing());
        // Builds the FloatingControlService that was asked for and delivers any later starts of it
        // to the same instance.
        RecorderSteps.startService(FloatingControlService.class);
        // The float button's window is on the screen.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        // The float button's window is the ViewGroup whose single child is a FloatingButtonView;
        // get() fails the test if there is none.
        View ball = windows.getViews().stream().filter(v -> v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1
                && ((ViewGroup) v).getChildAt(0) instanceof FloatingButtonView).findFirst().get();
        // Checks the tag the screen gives its switch once the float service runs.
        assertEquals("close", screen.findViewById(R.id.iv_float_switch).getTag());

        // The user taps the float button: its menu opens; its tool button opens the settings panel.
        JobSteps.touch(ball);
        // The menu window is found among all windows by its recorder_tool child.
        View menu = windows.getViews().stream().filter(v -> v.findViewById(R.id.recorder_tool) != null).findFirst().get();
        assertEquals(screen.getString(R.string.begin), ((TextView) menu.findViewById(R.id.recorder_begin_stop)).getText().toString());
        assertTrue(menu.findViewById(R.id.sw_watermark) instanceof Switch);
        // The tool button swaps circle_menu1 for circle_menu2 inside the same window, which stays
        // visible.
        JobSteps.touch(menu.findViewById(R.id.recorder_tool));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.circle_menu2).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.circle_menu1).getVisibility());
        assertTrue(((TextView) menu.findViewById(R.id.tv_video_orientation_type)).getText().length() > 0);
    }

    @Test
    public void aClosedRecorderScreenLeavesNoPermissionCallbackBehind() throws Exception {
        ActivityController<RecordingScreenFragment> screen = RecorderSteps.recorderFromHome();
        RecorderSteps.tap(screen.get().findViewById(R.id.iv_float_switch));
        // PermissionHelper's private observers map is read by reflection; its entries are keyed by
        // the activity's toString().
        Field observers = PermissionHelper.class.getDeclaredField("observers");
        observers.setAccessible(true);
        Map<?, ?> callbacks = (Map<?, ?>) observers.get(PermissionHelper.INSTANCE);
        String key = screen.get().toString();
        assertTrue(callbacks.containsKey(key));

        // Taking the screen through pause, stop and destroy must drop its entry, so the singleton
        // keeps no callback for a destroyed activity.
        screen.pause().stop().destroy();
        assertFalse(callbacks.containsKey(key));
    }

    /** The user turns the float switch on and allows the overlay; the float service starts. */
    private static FloatingControlService floatButtonAllowed(RecordingScreenFragment screen) throws InterruptedException {
        RecorderSteps.tap(screen.findViewById(R.id.iv_float_switch));
        ActivityController<WindowPermissionActivity> ask = Robolectric.buildActivity(WindowPermissionActivity.class,
                RecorderSteps.next(screen, WindowPermissionActivity.class)).setup();
        JobSteps.touch(ask.get().findViewById(R.id.tv_open));
        // Set after the prompt's button and before resume, as when the user comes back from
        // settings with the overlay allowed.
        ShadowSettings.setCanDrawOverlays(true);
        ask.pause().resume();
        // Returns the running service so callers can hand it later starts themselves.
        return RecorderSteps.startService(FloatingControlService.class);
    }

    @Test
    public void theFloatMenuShowsTheTimeOfARecording() throws Exception {
        CaptureManager.allowCaptureForTests(true);
        RecordingScreenFragment screen = RecorderSteps.openRecorderFromHome();
        // The float service starts before recording, so its menu exists while the timer runs.
        floatButtonAllowed(screen);

        Intent freeTry = RecorderSteps.begin(screen);
        FreeTestActivity prompt = Robolectric.buildActivity(FreeTestActivity.class, freeTry).setup().get();
        JobSteps.touch(RecorderSteps.latestDialogView(R.id.tv_try));
        shadowOf(screen).receiveResult(freeTry, shadowOf(prompt).getResultCode(), null);
        RecorderSteps.allowScreenCapture();
        RecorderSteps.idleFor(3000);
        // The menu counts as the recording screen does (00:00:04 there).
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        View menu = windows.getViews().stream().filter(v -> v.findViewById(R.id.recorder_tool) != null).findFirst().get();
        // The menu shows only minutes and seconds of the same count: 00:04.
        assertEquals("00:04", ((TextView) menu.findViewById(R.id.tv_time)).getText().toString());
    }

    /** With the float service allowed, the user taps the float button, then the menu's brush: the drawing board's windows. */
    private static ShadowWindowManagerImpl drawingOpened(RecordingScreenFragment screen) throws InterruptedException {
        FloatingControlService floating = floatButtonAllowed(screen);
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
        JobSteps.touch(windows.getViews().stream().filter(v -> v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1
                && ((ViewGroup) v).getChildAt(0) instanceof FloatingButtonView).findFirst().get());
        View menu = windows.getViews().stream().filter(v -> v.findViewById(R.id.recorder_tool) != null).findFirst().get();
        // The brush starts FloatingControlService again with a new start intent.
        JobSteps.touch(menu.findViewById(R.id.brush));
        // Android hands the brush's start to the running service.
        Intent drawing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingControlService.class.getName(), drawing.getComponent().getClassName());
        // The start goes to the running instance by hand, because RecorderSteps.startService
        // builds a new service each time; id 3 follows the ids already used.
        floating.onStartCommand(drawing, 0, 3);
        // 100 ms of looper time lets the service add the drawing board's windows.
        RecorderSteps.idleFor(100);
        return windows;
    }

    @Test
    public void theDrawingToolbarFollowsAFingerHeldOffTheHandlesCentre() throws Exception {
        ShadowWindowManagerImpl windows = drawingOpened(RecorderSteps.openRecorderFromHome());

        // The finger goes down on the drag handle, a quarter of its width in, and moves 10 px right three times.
        View board = windows.getViews().stream().filter(v -> v.findViewById(R.id.move_draw) != null).findFirst().get();
        View handle = board.findViewById(R.id.move_draw);
        View tab = board.findViewById(R.id.tab);
        assertTrue("the drawing board is shown", handle.isShown() && handle.getWidth() > 0);
        // The tab's x before the drag is the baseline the drag must move by exactly the finger's
        // distance.
        float tabX = tab.getX();
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // Starting a quarter of the way in rather than at the centre makes any jump of the tab to
        // the finger show up: the finger moves 30 px, so the tab must move 30 px, within 0.5.
        float x = at[0] + handle.getWidth() / 4f, y = at[1] + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Events go to the root view at window coordinates from getLocationInWindow, so the handle
        // receives them through normal dispatch.
        board.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 3; step++) {
            // Moves are 16 ms apart, at +10, +20 and +30 px.
            board.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x + step * 10, y, 0));
        }
        // The up event lands where the last move did, x + 30, so it adds no further movement.
        board.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 64, MotionEvent.ACTION_UP, x + 30, y, 0));
        assertEquals(tabX + 30, tab.getX(), 0.5f);
    }

    @Test
    public void theDrawingBoardLeavesTheScreenWhenTheFloatServiceEnds() throws Exception {
        ShadowWindowManagerImpl windows = drawingOpened(RecorderSteps.openRecorderFromHome());
        // The board's window is present before the services end.
        assertTrue(windows.getViews().stream().anyMatch(v -> v.findViewById(R.id.move_draw) != null));

        // endServices destroys FloatingControlService, whose teardown must also remove the board's
        // window.
        RecorderSteps.endServices();
        assertTrue(windows.getViews().stream().noneMatch(v -> v.findViewById(R.id.move_draw) != null));
    }
}
