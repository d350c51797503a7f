/*
 * Process-wide singleton that floats a small front-camera preview over other apps. init must run
 * first with a context, otherwise start does nothing. start adds the overlay window, and
 * onSurfaceTextureAvailable then opens the camera. stop releases the camera and removes the
 * window, whatever state it is in. RecordingFlags marks "enabled" from start until the preview
 * runs or fails, and marks "active" only while the preview runs.
 */
package camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.WindowManager;

import app.recorder.RecordingFlags;

/**
 * The front-camera preview shown in a small floating window while the screen is recorded. While
 * the camera opens RecordingFlags is "enabled" (preparing); once the preview runs it is "active".
 */
public class RecorderInstance implements TextureView.SurfaceTextureListener {
    private static final String TAG = "RecorderInstance";
    private static RecorderInstance instance;

    private Context context;
    private WindowManager windowManager;
    private TextureView previewView;
    private Camera camera;

    public static synchronized RecorderInstance getInstance() {
        if (instance == null) {
            instance = new RecorderInstance();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void start() {
        // A window that already exists blocks a second start, so repeated calls add only one
        // window.
        if (context == null || previewView != null) {
            return;
        }
        RecordingFlags.getInstance().setEnabled(true);
        float density = context.getResources().getDisplayMetrics().density;
        // TYPE_APPLICATION_OVERLAY is used from API 26 on and TYPE_PHONE below it. The size is
        // 120x160 dp, so a density of 2.0 gives 240x320 px. The window is not focusable and sits
        // at the top end corner.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams((int) (120 * density), (int) (160 * density),
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        previewView = new TextureView(context);
        previewView.setSurfaceTextureListener(this);
        try {
            windowManager.addView(previewView, params);
        } catch (RuntimeException e) {
            Log.e(TAG, "start: no window for the camera", e);
            previewView = null;
            RecordingFlags.getInstance().setEnabled(false);
        }
    }

    /**
     * Each part is released only if it exists, and both flags always end false.
     */
    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewView != null) {
            try {
                windowManager.removeView(previewView);
            } catch (RuntimeException e) {
                Log.e(TAG, "stop: ", e);
            }
            previewView = null;
        }
        RecordingFlags.getInstance().setEnabled(false);
        RecordingFlags.getInstance().setActive(false);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // The display orientation is fixed at 90 degrees; the display rotation is not read.
            camera = Camera.open(frontCameraId());
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.startPreview();
            RecordingFlags.getInstance().setEnabled(false);
            RecordingFlags.getInstance().setActive(true);
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            stop();
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // Returns 0 when no camera faces front.
        return 0;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The camera is not released here; that is left to stop. Returning true lets the
        // TextureView release the texture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
