package com.solnero.androidvideochanger.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.hd.rectificationlib.dialog.PolicyDialog;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start that the job tests share, as AppStartTest goes: the launcher intent, the consent
 * tap, then the screen the launcher starts; and, after each test, the screens closed and the
 * process-wide state a new install would not have undone. A test grants beforehand the permissions
 * a device user would.
 */
public final class AppSteps {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AppSteps() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** App → LaunchActivity's consent → HomeActivity. */
    public static HomeActivity startHome() {
        return startHome(null);
    }

    /** The start; share, when given, is the intent Android hands home in place of the launcher's. */
    public static HomeActivity startHome(Intent share) {
        HomeActivity shown = startHomeShowingPopup(share);
        closeStartPopup();
        return shown;
    }

    /** A start without VIP shows the new-user red packet; the user closes it with its ✕. */
    public static void closeStartPopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing() && popup.findViewById(com.dalrivio.lite.R.id.iv_close) != null) {
            JobSteps.touch(popup.findViewById(com.dalrivio.lite.R.id.iv_close));
        }
    }

    /** The start, home's start popup left as it shows. */
    public static HomeActivity startHomeShowingPopup(Intent share) {
        forgetLastClick();
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launcher = open(LaunchActivity.class, launch);
        for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialog) {
                JobSteps.touch(fragment.requireView().findViewById(R.id.agreenView));
            }
        }
        idle();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return open(HomeActivity.class, share != null ? share : home);
    }

    /** Builds and starts a screen as Android would, kept to be closed after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Puts an opened screen in a window on the display, as the device shows it. */
    public static void show(Activity screen) {
        controllerOf(screen).visible();
        idle();
    }

    /** The controller of an opened screen, through which Android hands it its lifecycle and new intents. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controllerOf(T screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError(screen + " was not opened through AppSteps.open");
    }

    /**
     * After a test: closes the test's screens (a screen left open would go on reacting to the
     * app-wide bus and statics in the next test), drops the consent singleton that holds this test's
     * application, so the next test's start asks for consent again as on a new install, and forgets
     * the last click.
     */
    public static void forgetApp() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that has finished on its own
            }
        }
        screens.clear();
        idle();
        ReflectionHelpers.setStaticField(privacy.PrivacyConsent.class, "instance", null);
        forgetLastClick();
    }

    /** The app-wide click throttle counts on the test clock, which starts over in each test. */
    public static void forgetLastClick() {
        ReflectionHelpers.setStaticField(app.toast.ClickGuard.class, "lastClickTime", Long.MIN_VALUE / 2);
    }
}
