package com.solnero.androidvideochanger.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.solnero.androidvideochanger.main.AppSteps.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.loginandpaylib.LoginManager;
import com.dalrivio.publik.SelectMediaActivity;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.google.gson.Gson;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.FromStart;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeFragment;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.videoselect.fragment.VideoSelectVpFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Steps the job tests share: the app's start, input made with ffmpeg, taps and waits. */
public final class JobSteps {

    private JobSteps() {
    }

    /** App → LaunchActivity's consent → HomeActivity, as AppStartTest does. */
    public static HomeActivity startHome() {
        return startHome(null);
    }

    /** The start with the media permissions granted; share, when given, is the intent Android hands home. */
    public static HomeActivity startHome(Intent share) {
        grantMedia();
        return AppSteps.startHome(share);
    }

    /** The start with the media permissions granted, home's start popup left as it shows. */
    public static HomeActivity startHomeShowingPopup() {
        grantMedia();
        return AppSteps.startHomeShowingPopup(null);
    }

    private static void grantMedia() {
        ShadowLog.stream = System.out;
        // One storage root, as on a device: the public DCIM/Music dirs lie inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The signed-in user gets a year of VIP, as a login answer would carry it (the test's own call). */
    public static void becomeVip() {
        long end = System.currentTimeMillis() / 1000 + 300L * 24 * 3600;
        LoginResp resp = new Gson().fromJson("{\"code\":10000,\"userinfo\":{\"username\":\"vip\",\"usertoken\":\"t\","
                + "\"accounttype\":1,\"vip\":[{\"auth_type\":1,\"auth_value\":" + end + ",\"id\":1}]}}", LoginResp.class);
        LoginManager.getInstance().getUserLiveData().setValue(resp.getUserinfo());
    }

    /** A video from ffmpeg's test sources, with a tone. */
    public static File makeVideo(File file, String size, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    /** Where the video picker's full scan looks: the device's storage. */
    public static File cameraDir() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /** A data file for the stand-in server (a list entry, a template's config), its folders made. */
    public static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out.trim();
    }

    /** ffprobe's value(s) for entries such as "stream=width,height", one per line. */
    public static String probe(File file, String streams, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath());
    }

    /** Builds the activity that from last started, as Android would. */
    public static FragmentActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is started", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (FragmentActivity) AppSteps.open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's fragment of that class, at any depth. */
    public static <T> T fragment(FragmentActivity activity, Class<T> cls) {
        T found = find(activity.getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return found;
    }

    private static <T> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until done (network and worker threads answer meanwhile), at most about 60 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            // the main looper's clock moves with the wait, so the app's delayed messages (polls) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    /** The video picker with the device's videos, opened by the home page's "video convert" (type 0) or "extract audio" (type 1) button. */
    public static RecyclerView openPicker(HomeActivity home, int type, int videos) throws Exception {
        touch(fragment(home, HomeFragment.class).requireView().findViewById(type == 0 ? R.id.rel_resolution : R.id.rel_voice));
        FragmentActivity select = next(home);
        RecyclerView list = fragment(select, VideoSelectVpFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor("the picker lists the videos", () -> list.getAdapter().getItemCount() == videos);
        waitForScan(select);
        return list;
    }

    /** A user waits till the picker's scan ends: its loading dialog and scan bar close. */
    public static void waitForScan(FragmentActivity select) throws InterruptedException {
        waitFor("the picker's scan ends", () -> select.findViewById(R.id.layout_scan_status).getVisibility() == View.GONE
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Slides the seek bar to the fraction of its width and lets go, as a finger does; the seek bar. */
    public static SeekBar slide(View root, int id, float fraction) {
        frames();
        SeekBar bar = root.findViewById(id);
        assertTrue("a finger can't reach " + bar, bar.isShown() && bar.getWidth() > 0);
        press(bar, bar.getWidth() * fraction, bar.getHeight() / 2f);
        return bar;
    }

    /** Taps the list's row, as the screen shows it once scrolled to it. */
    public static void tapRow(RecyclerView list, int row) {
        touch(row(list, row));
    }

    /** The list's row at that position as the screen lays it out: frames drawn, the list scrolled to it. */
    public static View row(RecyclerView list, int position) {
        frames();
        assertTrue("the list has room for its rows: " + list, list.isShown() && list.getWidth() > 0 && list.getHeight() > 0);
        list.scrollToPosition(position);
        frames();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", row);
        return row.itemView;
    }

    /** The first row of the list that which accepts, scrolling down to each in turn; null when none does. */
    public static View row(RecyclerView list, Predicate<View> which) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (which.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The view showing that text in the list's first row that holds it (see row), or null. */
    public static View inList(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        row(list, row -> {
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.isEmpty() ? null : found.get(0);
    }

    /** The last shown dialog that holds the view with that id. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Whether the screen shows a text view with that text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tap on a screen's control, a second after the last one (screens ignore quicker taps). */
    public static void tap(View root, int id) throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(root.findViewById(id));
    }

    /** Touches the view as a finger does, after scrolling it into sight: a down and an up at its centre,
     *  sent to its window's root view, so a control of no size, one that another view covers, or one under
     *  a dialog or popup of the app, is missed; one out of its window fails. */
    public static void touch(View view) {
        for (int i = 0; i < 2; i++) { // twice: the layout after the window's first pan may undo a strip's scroll
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
        }
        assertTrue("a finger can't reach " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        press(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A down and an up at (dx, dy) in the view, sent to its window's root view; one under a window of the
     *  app (see assertNoWindowOver) or out of its window fails. */
    private static void press(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertNoWindowOver(view.getRootView(), at[0] + (int) dx, at[1] + (int) dy);
        view.getLocationInWindow(at);
        float x = at[0] + dx, y = at[1] + dy;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        assertTrue("a finger can't reach " + view + " off its window", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Frames as a display draws them for a second: each shown window of the app is laid out again where
     *  it asks for it, then drawn, so pagers slide and lists place their rows. */
    public static void frames() {
        Canvas frame = new Canvas(
                Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View root : windows()) {
                if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                    continue;
                }
                if (root.isLayoutRequested()) {
                    root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                    root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
                }
                root.draw(frame);
            }
        }
        idle();
    }

    /** The app's windows' root views, lowest first, as the window manager added them. */
    private static List<View> windows() {
        return new ArrayList<>(ReflectionHelpers.getField(windowManager(), "mViews"));
    }

    private static Object windowManager() {
        return ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(JobSteps.class.getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
    }

    /** A dialog or popup above the view's window takes the touch: a modal one wherever it lands, any other
     *  where it lies over the point (x, y on the screen). Above it lie those added after it and, over a
     *  screen, its own dialogs added before its window. Screens under later screens are left to the
     *  tests, which go back as a user does. */
    private static void assertNoWindowOver(View window, int x, int y) {
        List<View> roots = windows();
        List<WindowManager.LayoutParams> params =
                ReflectionHelpers.getField(windowManager(), "mParams");
        int own = roots.indexOf(window);
        for (int i = 0; own >= 0 && i < roots.size(); i++) {
            View above = roots.get(i);
            WindowManager.LayoutParams lp = params.get(i);
            if (i < own && (params.get(own).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    || lp.token != params.get(own).token)
                    || i == own || lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION || above.getVisibility() != View.VISIBLE
                    || (lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            boolean modal = (lp.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            int[] at = new int[2];
            above.getLocationOnScreen(at);
            boolean over = x >= at[0] && x < at[0] + above.getWidth() && y >= at[1] && y < at[1] + above.getHeight();
            assertTrue("a window of the app lies over the touch: " + lp.getTitle() + " " + above, !modal && !over);
        }
    }

    /** Taps the tool tab's tile of that title (FromStart.tapToolTile); the album it opens. */
    public static ShadowActivity.IntentForResult album(HomeActivity home, int title) {
        drainStarted(home);
        FromStart.tapToolTile(home, title);
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), album.intent.getComponent().getClassName());
        return album;
    }

    /** In the album opened for that request the user touches the rows in turn, then its done button; the album's answer. */
    public static Intent choose(ShadowActivity.IntentForResult album, int... rows) throws InterruptedException {
        SelectMediaActivity picker = AppSteps.open(SelectMediaActivity.class, album.intent);
        ViewGroup page = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) page.getChildAt(1);
        for (int row : rows) {
            tapListRow(list, row);
        }
        tap(picker.getWindow().getDecorView(), R.id.btnRight);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** The album's answer reaches home; the screen home opens with it (request 102). */
    public static ShadowActivity.IntentForResult answer(HomeActivity home, ShadowActivity.IntentForResult album, Intent result) {
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, result);
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(102, screen.requestCode);
        return screen;
    }

    /** The clip, scanned into the device's media, is the album's one choice from the tool tile with that title; the screen it opens. */
    public static ShadowActivity.IntentForResult pickScanned(HomeActivity home, int title, File clip) throws InterruptedException {
        FakeMediaStore.install();
        FakeMediaStore.scanned.add(clip.getPath());
        ShadowActivity.IntentForResult album = album(home, title);
        return answer(home, album, choose(album, 0));
    }

    /** Lets the list lay out as a screen does and touches its row. */
    public static void tapListRow(ListView list, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list.getChildAt(row - list.getFirstVisiblePosition()));
        // A list takes a row's tap once the pressed state has shown (a moment after the finger lifts).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Forgets the screens started from that screen so far, so the next one read is the one that follows. */
    public static void drainStarted(Activity screen) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
        }
    }
}
