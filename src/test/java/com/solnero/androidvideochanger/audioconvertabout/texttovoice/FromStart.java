package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeParentFragment;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.AppSteps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import privacy.PrivacyConsent;
import server.StandInServerRule;

import java.io.File;
import java.time.Duration;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The path every job test takes: App, the launcher's consent, home, the tool tab and one tile (as HomeTabsTest). */
public final class FromStart {

    /** The screens a test opened, closed again by reset(). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Builds and shows the screen for the intent, remembering it for reset(). */
    public static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup().visible();
        screens.add(screen);
        return screen;
    }

    private FromStart() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Storage granted, then the app's start (AppSteps.startHome), home shown in its window. */
    public static HomeActivity home() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // the package this process runs as (Environment.isExternalStorageManager reads it)
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        // the phone's shared storage as a volume (Environment.isExternalStorageManager reads the first)
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        HomeActivity home = AppSteps.startHome();
        AppSteps.show(home);
        return home;
    }

    /** Taps the tool tab, then the tile titled title; the next activity started. */
    public static Intent tapToolTile(HomeActivity home, int title) {
        JobSteps.touch(home.findViewById(R.id.menu_tool));
        Fragment tool = null;
        for (Fragment parent : home.getSupportFragmentManager().getFragments()) {
            if (parent instanceof HomeParentFragment) {
                for (Fragment tab : parent.getChildFragmentManager().getFragments()) {
                    if (tab.isAdded() && !tab.isHidden()) tool = tab;
                }
            }
        }
        assertNotNull(tool);
        RecyclerView grid = tool.requireView().findViewById(R.id.recyclerView);
        View[] tile = {null};
        waitFor("the tile " + home.getString(title), () -> (tile[0] = JobSteps.inList(grid, home.getString(title))) != null);
        while (!tile[0].hasOnClickListeners()) {
            tile[0] = (View) tile[0].getParent();
        }
        sleep(600);
        JobSteps.touch(tile[0]);
        Intent next = shadowOf(home).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps the tool tile; where the tile asks for sign-in first (a Huawei-channel build, as the
     * manifest's), signs a new phone in on the login page against the stand-in server and taps
     * again. The screen the tile opens.
     */
    public static Intent tapToolTileSignedIn(HomeActivity home, int title) throws IOException {
        Intent next = tapToolTile(home, title);
        if (!PhoneLoginActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        Activity login = build(PhoneLoginActivity.class, next).get();
        idle();
        String phone = "139" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        JobSteps.touch(login.findViewById(R.id.cb_auth));
        JobSteps.touch(login.findViewById(R.id.tv_get_code));
        // the page's spinner (a dialog of its own) stays until the server's answer reaches it, which may be
        // after the SMS is sent: the user waits for it to go, when the button counts down to a resend
        waitFor("the code request's answer", () -> !login.findViewById(R.id.tv_get_code).isEnabled());
        String[] code = {null};
        waitFor("the SMS code", () -> {
            try {
                return (code[0] = StandInServerRule.smsCode(phone)) != null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) login.findViewById(R.id.et_code)).setText(code[0]);
        JobSteps.touch(login.findViewById(R.id.tv_login));
        waitFor("the sign-in", login::isFinishing); // the login page closes once signed in
        // the signed-in user reaches the tool a moment after the page closes: tap again until it opens
        Intent opened = null;
        for (int i = 0; i < 20 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            sleep(100);
            opened = tapToolTile(home, title);
        }
        return opened;
    }

    /** Signs out and withdraws the consent (process-wide singletons), so the next test starts as a new install. */
    public static void reset() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished on its own
            }
        }
        screens.clear();
        LoginManager.getInstance().logout();
        PrivacyConsent.create(RuntimeEnvironment.getApplication()).setAgreed(false);
        try {
            // the consent's instance and the app-wide click throttle, as the other job tests leave them
            AppSteps.forgetApp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that activity started, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = build(cls, next).get();
        idle();
        return activity;
    }

    /** The text of the latest toast (the app's toasts carry their own view with tv_text). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.tv_text);
            if (text != null) return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** One list entry in the server's data folder (lists/<folder>/<name>.json). */
    public static void entry(String folder, String name, String json) throws IOException {
        File dir = new File(StandInServerRule.data(), "lists/" + folder);
        dir.mkdirs();
        Files.write(new File(dir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs a tool (ffmpeg, ffprobe) and returns its standard output. */
    public static String run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(cmd[0] + " failed on " + String.join(" ", cmd));
        return out.trim();
    }

    /** The duration in seconds that ffprobe reads from the file. */
    public static double duration(File f) throws IOException, InterruptedException {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()));
    }

    public static String codec(File f) throws IOException, InterruptedException {
        return run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=codec_name", "-of", "csv=p=0", f.getPath());
    }
}
