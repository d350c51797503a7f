package com.bravotra.vecameravideochanger.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.bravotra.vecameravideochanger.utils.FileSystemSetup;
import com.bravotra.vecameravideochanger.utils.TempFileNamer;
import com.solnero.androidvideochanger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Base of the camera screens: the camera and microphone permissions, the shutter animation of
 * the preview, aspect choice, photos, saving clips to the album and small view helpers.
 */
public abstract class AbstractRecordActivity extends AppCompatActivity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_AUDIO = 2;
    private static final float[] ASPECTS = {9 / 16F, 1F, 4 / 3F, 16 / 9F, 9 / 16F};
    private static final String[] ASPECT_NAMES = {"9:16", "1:1", "4:3", "16:9"};

    protected final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** The preview is open; cleared while the recorder is prepared again. */
    protected boolean cameraOpened;
    /** The recorder was prepared for the current aspect. */
    protected boolean cameraPrepared;
    protected boolean finishInProgress;
    /** Set once the camera is granted; the recorder is then released when the screen stops. */
    protected boolean releaseOnStop;
    /** After a camera switch: the flash button follows the new camera. */
    protected final Runnable afterSwitchTask = () -> checkFlashMode();

    private AlertDialog cameraFailedDialog;
    private Runnable audioGranted;

    /** The end of a merge: BaseVirtual.RESULT_SUCCESS or more when it succeeded. */
    public interface CountCallback {
        void onResult(int result);
    }

    public abstract void onCameraPermissionGranted();

    public abstract void switchAsp(int asp);

    public abstract void checkFlashMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileSystemSetup.init(this);
    }

    /** Asks for the camera if needed; onCameraPermissionGranted follows once it is held. */
    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            releaseOnStop = true;
            onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /** Runs granted once the microphone is held (recording needs it), asking for it first. */
    protected void requestCameraPermission(Runnable granted) {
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
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CAMERA) {
            if (granted) {
                releaseOnStop = true;
                onCameraPermissionGranted();
            } else {
                onCameraPermissionFailed();
            }
        } else if (requestCode == REQUEST_AUDIO) {
            Runnable task = audioGranted;
            audioGranted = null;
            if (granted && task != null) {
                task.run();
            } else if (!granted) {
                onToast(R.string.permission_audio_error_p_allow);
            }
        }
    }

    /** The camera can't be used: a dialog explains it and closes the screen. */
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

    protected void closeCameraFailedDialog() {
        if (cameraFailedDialog != null && cameraFailedDialog.isShowing()) {
            cameraFailedDialog.dismiss();
        }
        cameraFailedDialog = null;
    }

    /** The shutter halves slide apart to show the preview, and stay there. */
    protected void openAnimation(ImageView top, ImageView bottom, Animation.AnimationListener listener) {
        slide(top, bottom, 0, 1, listener);
    }

    /** The shutter halves slide back together over the preview. */
    protected void closeAnimation(ImageView top, ImageView bottom, Animation.AnimationListener listener) {
        slide(top, bottom, 1, 0, listener);
    }

    private void slide(ImageView top, ImageView bottom, float from, float to, Animation.AnimationListener listener) {
        Animation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -from, Animation.RELATIVE_TO_SELF, -to);
        Animation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        topAnimation.setDuration(300);
        bottomAnimation.setDuration(300);
        topAnimation.setFillAfter(true);
        bottomAnimation.setFillAfter(true);
        bottomAnimation.setAnimationListener(listener);
        top.startAnimation(topAnimation);
        bottom.startAnimation(bottomAnimation);
    }

    /** Width over height of the preview for an aspect mode (0 and 4 fill the screen in 9:16). */
    protected float getAsp(int aspectMode) {
        return aspectMode >= 0 && aspectMode < ASPECTS.length ? ASPECTS[aspectMode] : ASPECTS[0];
    }

    /** Lets the user pick the aspect; the choice goes to switchAsp. */
    protected void showAspectDialog() {
        new AlertDialog.Builder(this)
                .setItems(ASPECT_NAMES, (dialog, which) -> switchAsp(which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Takes a photo at the recording size of the aspect; the recorder reports it through onScreenShot. */
    protected void takePhotoAndFinish(int aspectMode, boolean saveToAlbum) {
        BaseVirtual.Size size = FileSystemSetup.getPreviewSize(aspectMode);
        RecorderCore.shotPicture(TempFileNamer.createPath("IMG_" + System.currentTimeMillis(), ".jpg"),
                Math.max(size.getWidth(), size.getHeight()));
    }

    /** Joins the clips in order into outPath (default output settings when config is null). */
    protected void mergeVideos(ArrayList<MediaObject> clips, VideoConfig config, String outPath, CountCallback callback) {
        mergeVideos(this, clips, config, outPath, callback);
    }

    public static void mergeVideos(Context context, ArrayList<MediaObject> clips, VideoConfig config, String outPath,
                                   CountCallback callback) {
        VirtualVideo video = new VirtualVideo();
        for (MediaObject clip : clips) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(clip);
            video.addScene(scene);
        }
        video.export(context, outPath, config != null ? config : new VideoConfig(), new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                video.release();
                callback.onResult(result);
            }
        });
    }

    /** Copies a clip into the album and returns its new path; the old path when the copy fails. */
    protected String doSaveAlbum(String path) {
        return saveToAlbum(this, path);
    }

    public static String saveToAlbum(Context context, String path) {
        File source = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, source.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return path;
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
            return path;
        }
        source.delete();
        return uri.toString();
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

    protected void setViewVisibility(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    protected String stringForTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
