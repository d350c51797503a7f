/*
 * Static entry point for the screen-recording SDK. initialize opens preferences, replays a saved
 * list of recordings into media metadata, loads settings, initializes ScreenRecordManager and sets
 * the gallery and base directories. Start, pause, resume and stop delegate to ScreenRecordManager
 * and keep the floating window's paused state in step, while startCaptureArea does nothing until
 * initialize has succeeded and the app key passes its check. Activities are launched through a
 * pending intent with a direct-start fallback, gated by background-start permission checks on MIUI
 * and on devices that require them.
 */
package app.screenrecord;

import overlay.DeviceCapability;
import overlay.FloatWindowHelper;
import overlay.MiuiPermission;

import app.recorder.FloatWindowManager;
import app.recorder.MediaFileUtils;
import app.recorder.MediaUtils;
import app.recorder.RecorderConfig2;
import app.recorder.RecordHelper;
import app.recorder.RecordingFlags;

import camera.RecorderInstance;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.core.NoticationReceiver;
import com.sr.core.RecSdkConfig;
import com.sr.core.ScreenRecordManager;
import com.sr.uisdk.ScreenRecordActivity;
import com.srcore.api.CaptureManager;
import com.alvaza.base.lib.utils.OSUtil;

import java.util.Iterator;
import java.util.List;

import com.solnero.androidvideochanger.R;

public class SdkEntry2 {
    /**
     * Set only by initialize from ScreenRecordManager.initialize; until then isNotAuthorized
     * reports true and capture does not start.
     */
    private static boolean initialized;
    /**
     * Null until initialize runs; before that saveRecordingList does nothing.
     */
    private static SharedPreferences prefs;
    private static String rootPath;

    public static boolean isRecording() {
        return ScreenRecordManager.isRecording();
    }

    public static void pauseRecording(Context context) {
        if (ScreenRecordManager.isRecording()) {
            ScreenRecordManager.pauseRecording(context);
            FloatWindowManager.getInstance().setPaused(true);
            postRecordPause(context);
        }
    }

    public static void startRecording(Context context) {
        // Goes through startFromBackground, so on MIUI or devices needing a background-start
        // permission it may only show a toast and not launch.
        startFromBackground(context, new Intent(context, ScreenRecordActivity.class));
    }

    public static void startCapture(Context context) {
        // Same path as startCaptureArea, with no crop rectangle passed on to
        // RecordHelper.initConfig.
        startCaptureArea(context, null);
    }

    public static void stopRecording(Context context) {
        if (ScreenRecordManager.isRecording()) {
            ScreenRecordManager.stopRecording(context);
        }
    }

    public static String getRootPath() {
        return rootPath;
    }

    public static void launchCapture(Context context) {
        RecorderInstance.getInstance().init(context);
        RecorderInstance.getInstance().start();
    }

    private static RecSdkConfig createConfig(Context context, RectF cropArea) {
        return RecordHelper.getInstance().initConfig(context, cropArea);
    }

    public static boolean isApiSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static void toggleCamera(Context context) {
        // Order matters: a camera still preparing is left alone, an active one is stopped as the
        // toggle-off case, and only an idle camera reaches the permission check and launch.
        if (RecordingFlags.getInstance().isEnabled()) {
            Log.w("SdkEntry", "onCamera: camera is prepareing ... ");
        } else if (RecordingFlags.getInstance().isActive()) {
            RecorderInstance.getInstance().stop();
        } else if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, R.string.permission_camera_error, Toast.LENGTH_SHORT).show();
            // Besides the toast, in-process receivers are told through a local broadcast that
            // camera permission is missing.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_camera_permission"));
        } else {
            launchCapture(context);
        }
    }

    private static void sendPauseBroadcast(Context context) {
        Intent paused = new Intent("action_record_pause");
        LocalBroadcastManager.getInstance(context).sendBroadcast(paused);
    }

    // Launch through a pending intent, falling back to a direct start
    private static void sendIntent(Context context, Intent intent) {
        try {
            // Any failure sending the pending intent falls back to startActivity; setFlags there
            // replaces every flag set earlier, such as EXCLUDE_FROM_RECENTS.
            NoticationReceiver.createActivityPendingIntent(context, intent, 1).send();
        } catch (Exception e) {
            e.printStackTrace();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startCaptureArea(Context applicationContext, RectF cropArea) {
        if (!isNotAuthorized(applicationContext)) {
            // Authorization is checked before the API level; below 21 the call returns without any
            // message.
            if (!(Build.VERSION.SDK_INT >= 21)) {
                return;
            }
            RecordHelper.getInstance().startRecord(applicationContext, createConfig(applicationContext, cropArea));
        }
    }

    private static void startFromBackground(Context context, Intent intent) {
        // MIUI on API 23+ takes its own path; other devices need the permission only when
        // DeviceCapability says so.
        if (Build.VERSION.SDK_INT >= 23 && OSUtil.isMiui()) {
            if (!FloatWindowHelper.canStartFromBackground(context)) {
                Toast.makeText(context, R.string.sr_no_bg_start_permission, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Bring the app's own task to the front before launching
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first 10 running tasks are examined; on recent Android versions
                // getRunningTasks returns just the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
                if (taskList != null && taskList.size() > 0) {
                    String ourPn = context.getPackageName();
                    boolean front = false;
                    Iterator it = taskList.iterator();
                    while (it.hasNext()) {
                        ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) it.next();
                        // The first task whose base activity is in this package is moved to the
                        // front with home behind it, and the intent is sent once from here; a null
                        // baseActivity throws into the catch, which still sends it.
                        if (task.baseActivity.getPackageName().equals(ourPn)) {
                            front = true;
                            am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            sendIntent(context, intent);
                            break;
                        }
                    }
                    if (front) {
                        return;
                    }
                }
                // No matching task or an empty list: the intent is sent without the extra flags.
                sendIntent(context, intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                sendIntent(context, intent);
                return;
            }
        } else if (!DeviceCapability.requiresBackgroundStartPermission() || MiuiPermission.hasBackgroundStartPermission(context)) {
            sendIntent(context, intent);
        } else {
            Toast.makeText(context, R.string.sr_no_bg_start_permission, Toast.LENGTH_SHORT).show();
        }
    }

    // Recordings are stored as one string separated by "*"
    private static void restoreRecordings(Context context, String recordings) {
        // Example: "a.mp4*b.mp4" updates metadata for a.mp4 and then b.mp4; a string without "*"
        // is treated as one path.
        if (!TextUtils.isEmpty(recordings)) {
            if (recordings.contains("*")) {
                String[] list = recordings.split("\\*");
                if (list != null) {
                    for (String path : list) {
                        MediaUtils.updateMediaMetadata(context, path);
                    }
                }
            } else {
                MediaUtils.updateMediaMetadata(context, recordings);
            }
        }
    }

    private static void postRecordPause(Context context) {
        // Posted to the main looper, so the broadcast is sent from the main thread whatever thread
        // called, 100 ms after the state change.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            sendPauseBroadcast(context);
        }, 100);
    }

    static boolean isNotAuthorized(Context context) {
        if (initialized) {
            // Once initialized, the app key is checked again through CaptureManager on every call
            // rather than cached.
            return !CaptureManager.checkAppKey(context);
        }
        Log.e("SdkEntry", "SRUISdk not initialized!");
        return true;
    }

    public static void saveRecordingList(List<String> recordings) {
        if (prefs != null) {
            String value;
            // A null or empty list stores an empty string, which initialize treats as nothing to
            // restore.
            if (recordings == null || recordings.size() <= 0) {
                value = "";
            } else {
                int count = recordings.size();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    // Example: [a, b, c] becomes "a*b*c" with no trailing separator, the form
                    // restoreRecordings splits on "*".
                    if (i != count - 1) {
                        sb.append(recordings.get(i) + "*");
                    } else {
                        sb.append(recordings.get(i));
                    }
                }
                value = sb.toString();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("_recording_list", value);
            // apply writes to disk asynchronously, while the in-memory preferences change at once.
            editor.apply();
        }
    }

    public static void resumeRecording(Context context) {
        // Acts only when a recording is running and paused; otherwise it does nothing.
        if (ScreenRecordManager.isRecording() && ScreenRecordManager.isPaused()) {
            ScreenRecordManager.resumeRecording(context);
            FloatWindowManager.getInstance().setPaused(false);
            // Resuming sends the same "action_record_pause" broadcast as pausing, so receivers
            // cannot tell the two apart from the action alone.
            postRecordPause(context);
        }
    }

    public static void initialize(Context context, String appKey, String appSecret, String userId, String customRootPath, String galleryPath, boolean initNet) {
        Context applicationContext = context.getApplicationContext();
        prefs = applicationContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        // Recordings saved from an earlier session are scanned into media metadata once and then
        // cleared, so a later initialize does not process them again.
        String recordings = prefs.getString("_recording_list", "");
        if (!TextUtils.isEmpty(recordings)) {
            restoreRecordings(context, recordings);
            saveRecordingList(null);
        }
        // Settings load before the SDK is initialized; the result of initialization is kept in
        // initialized and gates startCaptureArea.
        RecorderConfig2.loadSettings(applicationContext);
        initialized = ScreenRecordManager.initialize(applicationContext, appKey, appSecret, userId, initNet);
        // Example: an empty galleryPath yields "DCIM/sr", a relative directory name rather than an
        // absolute path.
        rootPath = !TextUtils.isEmpty(galleryPath) ? galleryPath : Environment.DIRECTORY_DCIM + "/sr";
        if (TextUtils.isEmpty(customRootPath)) {
            customRootPath = context.getExternalFilesDir("sr").getPath();
        } else if (Build.VERSION.SDK_INT >= 29) {
            // Android 10+: paths outside the app's own directories fall back to app storage
            try {
                // On Android 10+ a custom root is kept only if it starts with the parent of the
                // external or internal cache directory, the app's own data directories; a plain
                // string prefix test, so /sdcard/MyRec is replaced with the app's "sr" directory.
                String externalDataDir = context.getExternalCacheDir().getParent();
                String internalDataDir = context.getCacheDir().getParent();
                if (!(customRootPath.startsWith(externalDataDir) || customRootPath.startsWith(internalDataDir))) {
                    customRootPath = context.getExternalFilesDir("sr").getPath();
                    Log.w("SdkEntry", "initialize:  customRootPath error !   Set to ：" + customRootPath);
                }
            } catch (Exception e) {
                // If the directory lookup throws, the custom root is left unchanged.
                e.printStackTrace();
            }
        }
        // Below Android 10 any non-empty custom root is used exactly as given.
        MediaFileUtils.setBaseDir(customRootPath);
    }
}
