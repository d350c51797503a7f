/*
 * Shows the preview of the camera facing the requested way on a TextureView, using settings that
 * the Builder writes into the session before start is called. start opens the camera at once if
 * the view's texture already exists; otherwise it waits for onSurfaceTextureAvailable. A destroyed
 * texture closes the session. Preview frames, start, close and errors are all reported to the
 * CameraCallback, and each report is skipped when no callback was set.
 */
package camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;

/**
 * One preview of the camera facing the given way on a TextureView: start opens the camera and
 * shows the preview once the texture is ready, close stops and releases it.
 */
public class CameraSession implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {
    private CameraCallback callback;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private TextureView previewView;
    private Point previewSize;
    private int displayRotation;
    private Camera camera;
    /**
     * Stays -1 until openCamera picks a camera, and keeps its value after close.
     */
    private int cameraId = -1;

    /**
     * previewView must have been set through the Builder, because it is read here without a null
     * check.
     */
    public void start() {
        if (previewView.isAvailable()) {
            openCamera(previewView.getSurfaceTexture());
        } else {
            previewView.setSurfaceTextureListener(this);
        }
    }

    /**
     * Does nothing when no camera is open, so repeated calls are harmless. The preview callback is
     * cleared before stopping so that no frame arrives while the camera is being released.
     */
    public void close() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (callback != null) {
            callback.onCameraClosed();
        }
    }

    private void openCamera(SurfaceTexture texture) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Takes the first camera whose facing matches. If none matches, camera 0 is used and
            // its info is reloaded, so the orientation math works with that camera's own data.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                cameraId = 0;
                Camera.getCameraInfo(0, info);
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // The preview size changes only when a size was requested and the camera reports a
            // list of supported sizes.
            if (previewSize != null) {
                Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(displayOrientation(info));
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (callback != null) {
                int[] fpsRange = new int[2];
                parameters.getPreviewFpsRange(fpsRange);
                // The preview fps range is given in frames per second times 1000, so a range of
                // {15000, 30000} yields fpsUnit 1000, and an upper bound below 1000 yields 1.
                // Stabilization counts only when it is supported and also switched on.
                callback.onCameraStarted(camera, cameraId, fpsRange[1] >= 1000 ? 1000 : 1, parameters.isVideoStabilizationSupported() && parameters.getVideoStabilization());
            }
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (callback != null) {
                callback.onCameraError(e);
            }
        }
    }

    /** The supported preview size whose area is nearest to the requested one. */
    private Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        // Areas are computed as long to avoid overflow. For a request of 1280x720 (921600),
        // 1280x960 differs by 307200 and 1920x1080 by 1152000, so 1280x960 wins. With the strict
        // comparison, a tie keeps the earlier size.
        long wanted = (long) previewSize.x * previewSize.y;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs((long) size.width * size.height - wanted) < Math.abs((long) best.width * best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }

    private int displayOrientation(Camera.CameraInfo info) {
        int degrees;
        // Maps the Surface rotation constant to degrees; any other value counts as 0.
        switch (displayRotation) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored. Sensor orientation 270 at rotation 90 gives
            // (270+90)%360 = 0, so the result is 0. A back camera with orientation 90 at rotation
            // 0 gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (callback != null) {
            callback.onPreviewFrame(data, camera);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        close();
        // Returning true tells the TextureView it may release the texture, which happens once
        // close has released the camera.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Each setter writes straight into one session, and build returns that same instance every
     * time it is called.
     */
    public static class Builder {
        private final CameraSession session = new CameraSession();

        public Builder setCallback(CameraCallback callback) {
            session.callback = callback;
            return this;
        }

        public Builder setFacing(int facing) {
            session.facing = facing;
            return this;
        }

        public Builder setPreviewView(TextureView previewView) {
            session.previewView = previewView;
            return this;
        }

        public Builder setPreviewSize(Point previewSize) {
            session.previewSize = previewSize;
            return this;
        }

        public Builder setDisplayRotation(int displayRotation) {
            session.displayRotation = displayRotation;
            return this;
        }

        public CameraSession build() {
            return session;
        }
    }
}
