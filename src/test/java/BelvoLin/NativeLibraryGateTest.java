package BelvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alvaza.AlvaZa;
import com.dalrivio.api.BaseSdkEntry;
import com.elvivik.allcommon.utils.SoDynamicLoadingUtils;
import com.hd.rectificationlib.dialog.PolicyDialog;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The native-library gate in front of every editor task, from the app's start. Its state lives for
 * the whole process, so this class asks for a sandbox of its own (a distinct instrumentation
 * configuration) to begin, as the app does, with nothing loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "BelvoLin")
public class NativeLibraryGateTest {

    @Test
    public void queuedTaskRunsOnceReadyAndLaterTasksRunAtOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertFalse(SoDynamicLoadingUtils.INSTANCE.isLoaded());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialog) {
                com.solnero.androidvideochanger.convert.JobSteps.touch(fragment.requireView().findViewById(R.id.agreenView));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Queued before the libraries are ready: it waits, then runs with the editing SDKs set up.
        List<String> ran = new ArrayList<>();
        EditorLauncher.runWhenReady(activity, () ->
                ran.add("queued sdk=" + BaseSdkEntry.isInitialized() + " engine=" + AlvaZa.isInitialized()));
        assertTrue(ran.isEmpty());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent home = shadowOf(activity).getNextStartedActivity();
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[queued sdk=true engine=true]", ran.toString());
        assertTrue("the libraries ship with the app: nothing to fetch", SoDynamicLoadingUtils.INSTANCE.isLoaded());

        // After home's start has drained the queue, a task runs at once, not parked.
        EditorLauncher.runWhenReady(homeActivity, () -> ran.add("later"));
        assertEquals("later", ran.get(ran.size() - 1));
        assertEquals(2, ran.size());
    }
}
