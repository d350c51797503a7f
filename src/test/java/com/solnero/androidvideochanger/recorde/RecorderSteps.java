package com.solnero.androidvideochanger.recorde;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.AppPreferences;

import com.bravotra.vecameravideochanger.utils.Preference;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.androidvideochanger.recorde.service.MediaProjectionService;
import com.solnero.androidvideochanger.recorde.service.RecorderService;
import com.solnero.androidvideochanger.recorde.ui.FreeTestActivity;
import com.solnero.androidvideochanger.recorde.ui.MediaProjectionPermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import storage.StorageDirs;

/** Steps the recorder's tests share: the app's start, the system's answers, the started screens. */
final class RecorderSteps {

    private static final List<ServiceController<?>> SERVICES = new ArrayList<>();

    private RecorderSteps() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** App start (launcher, consent, home), then the home page's screen-recording button. */
    static RecordingScreenFragment openRecorderFromHome() throws ReflectiveOperationException, InterruptedException {
        return recorderFromHome().get();
    }

    static ActivityController<RecordingScreenFragment> recorderFromHome() throws ReflectiveOperationException, InterruptedException {
        freshInstall();
        App app = (App) RuntimeEnvironment.getApplication();
        // The user allows what the recorder asks for (storage, microphone, camera).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = AppSteps.startHome();
        tap(home.findViewById(R.id.rel_screen_recording));
        idle();
        return Robolectric.buildActivity(RecordingScreenFragment.class, next(home, RecordingScreenFragment.class)).setup();
    }

    /**
     * A tap a second after the last one: the app's buttons take one tap a second or half-second, by
     * the wall clock (TimeFormat.shouldRefresh, ClickGuard).
     */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(1000);
        JobSteps.touch(view);
    }

    /** The begin button: the free-try prompt opens over the recording screen (its intent is returned). */
    static Intent begin(RecordingScreenFragment screen) throws InterruptedException {
        tap(screen.findViewById(R.id.iv_record_begin));
        idleFor(200);
        return next(screen, FreeTestActivity.class);
    }

    /** The recorder service starts, asks the system for the screen, and the user allows it. */
    static void allowScreenCapture() {
        startService(RecorderService.class);
        MediaProjectionPermissionActivity ask = Robolectric.buildActivity(MediaProjectionPermissionActivity.class,
                nextFromApp(MediaProjectionPermissionActivity.class)).setup().get();
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK, grantedCapture());
        startService(MediaProjectionService.class);
    }

    /**
     * A new install. Robolectric keeps the app's statics from test to test: the recorder's stored
     * settings (AppPreferences, whose stores an earlier test's app opened) are emptied.
     */
    private static void freshInstall() throws ReflectiveOperationException {
        Field store = Preference.class.getDeclaredField("prefs$delegate");
        store.setAccessible(true);
        for (Field field : AppPreferences.class.getDeclaredFields()) {
            if (field.getType() == Preference.class) {
                field.setAccessible(true);
                Lazy<?> prefs = (Lazy<?>) store.get(field.get(null));
                if (prefs.isInitialized()) {
                    ((SharedPreferences) prefs.getValue()).edit().clear().commit();
                }
            }
        }
    }

    /** The recordings in the recorder's video folder. */
    static File[] recordings() {
        return new File(StorageDirs.recordDir()).listFiles((dir, name) -> name.endsWith(".mp4"));
    }

    /** The next activity that the given one started of the given class (others are passed over). */
    static Intent next(Activity from, Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** The next activity started from the application context (services start them so). */
    static Intent nextFromApp(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Builds and starts the next started service of the given class, as Android would. */
    static <T extends Service> T startService(Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                ServiceController<T> controller = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                // Android hands the starts that follow to the same running service.
                for (int id = 2; (intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null
                        && intent.getComponent().getClassName().equals(cls.getName()); id++) {
                    controller.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, id);
                }
                SERVICES.add(controller);
                idle();
                return controller.get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Android ends a service once it is stopped: so do the services that asked to be stopped. */
    static void endStoppedServices() {
        Intent stopped;
        while ((stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            for (Iterator<ServiceController<?>> it = SERVICES.iterator(); it.hasNext(); ) {
                ServiceController<?> service = it.next();
                if (service.get().getClass().getName().equals(stopped.getComponent().getClassName())) {
                    service.destroy();
                    it.remove();
                }
            }
        }
        idle();
    }

    /** The end of the app's process: the services still running end. */
    static void endServices() {
        for (ServiceController<?> service : SERVICES) {
            service.destroy();
        }
        SERVICES.clear();
        idle();
    }

    static View latestDialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.findViewById(id);
    }

    /**
     * The result the system's screen-capture consent gives on "Start now": its data holds the
     * projection token (a binder of IMediaProjection) under the manager's extra.
     */
    static Intent grantedCapture() {
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "granted screen capture";
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) {
                                return false;
                            }
                            if (type == int.class) {
                                return 0;
                            }
                            if (type == long.class) {
                                return 0L;
                            }
                            return null;
                    }
                });
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }
}
