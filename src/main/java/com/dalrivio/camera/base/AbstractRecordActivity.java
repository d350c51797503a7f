package com.dalrivio.camera.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alvaza.BaseVirtual;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.camera.R;
import com.dalrivio.camera.ui.AppConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the camera module's recorder screen: camera and microphone permissions, the panel
 * fragments, photos, merging the clips and saving them to the album, and small view helpers.
 */
public abstract class AbstractRecordActivity extends AppCompatActivity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_AUDIO = 2;
    private static final float[] ASPECTS = {9 / 16F, 1F, 4 / 3F, 16 / 9F, 9 / 16F};

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The camera was granted; the recorder is then reset when the screen stops. */
    protected boolean permissionGranted;
    /** The camera reported it is open. */
    protected boolean mCameraPrepared;
    /** RecorderCore.prepare was called for the current aspect. */
    protected boolean mRecordPrepared;
    /** Raised while the screen finishes and tears the recorder down. */
    protected boolean isCloseing;
    /** The panel last shown by changeFragment with show set. */
    protected Fragment mCurrentFragment;

    private AlertDialog cameraFailedDialog;
    private Runnable audioGranted;

    /** The end of a merge: BaseVirtual.RESULT_SUCCESS or more when it succeeded. */
    protected interface ExportEndListener {
        void onExportEnd(int result);
    }

    public abstract void onCameraPermissionGranted();

    public abstract void onSwitchCameraButtonClick();

    public abstract void setRecordSpeed(double speed);

    public abstract void setRecordVideoMaxTime(int millis);

    public abstract void switchAsp(int aspectRatio);

    /** Asks for the camera (and the microphone when recording is possible); onCameraPermissionGranted follows. */
    protected void checkPermission(boolean withAudio) {
        boolean camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean audio = !withAudio || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (camera && audio) {
            permissionGranted = true;
            onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, withAudio
                    ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                    : new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /** Runs granted once the microphone is held, asking for it first. */
    protected void checkAudioPermission(Runnable granted) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            granted.run();
        } else {
            audioGranted = granted;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // Only the camera decides; without the microphone the recording asks again.
            boolean camera = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    camera = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (camera) {
                permissionGranted = true;
                onCameraPermissionGranted();
            } else {
                onCameraPermissionFailed();
            }
        } else if (requestCode == REQUEST_AUDIO) {
            Runnable task = audioGranted;
            audioGranted = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (task != null) {
                    task.run();
                }
            } else {
                onToast(R.string.vecamera_permission_audio_error_p_allow);
            }
        }
    }

    /** The camera can't be used: a dialog says so and closes the screen. */
    protected void onCameraPermissionFailed() {
        if (isFinishing() || (cameraFailedDialog != null && cameraFailedDialog.isShowing())) {
            return;
        }
        cameraFailedDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.permission_camera_error_p_allow)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, (dialog, which) -> finish())
                .show();
    }

    /** Width over height of the preview for an aspect type (0 and 4 fill the screen in 9:16). */
    protected float getAsp(int aspectType) {
        return aspectType >= 0 && aspectType < ASPECTS.length ? ASPECTS[aspectType] : ASPECTS[0];
    }

    /** Takes a photo at the recording size of the aspect; the recorder reports it through onScreenShot. */
    protected void onShot(int aspectType) {
        BaseVirtual.Size size = AppConfiguration.getRecorderSize(aspectType);
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = getFilesDir();
        }
        folder.mkdirs();
        RecorderCore.shotPicture(new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath(),
                Math.max(size.getWidth(), size.getHeight()));
    }

    /** Joins the clips in order into outPath (default output settings when config is null). */
    protected void fast(ArrayList<MediaObject> clips, VideoConfig config, String outPath, ExportEndListener listener) {
        com.bravotra.vecameravideochanger.activity.AbstractRecordActivity.mergeVideos(this, clips, config, outPath,
                listener::onExportEnd);
    }

    /** Copies a clip into the album and returns its new path; the old path when the copy fails. */
    protected String doSaveAlbum(String path) {
        return com.bravotra.vecameravideochanger.activity.AbstractRecordActivity.saveToAlbum(this, path);
    }

    /** Puts the fragment into the container; with show, the container is shown and the fragment becomes the current panel. */
    protected void changeFragment(int containerId, Fragment fragment, boolean show) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        if (show) {
            mCurrentFragment = fragment;
            findViewById(containerId).setVisibility(View.VISIBLE);
        }
    }

    protected void changeFragment(int containerId, Fragment fragment) {
        changeFragment(containerId, fragment, false);
    }

    protected void onToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void onToast(int resId) {
        onToast(getString(resId));
    }

    protected void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
