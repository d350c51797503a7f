package camera;

import android.hardware.Camera;

/**
 * What a CameraSession reports to the view that shows its preview.
 */
public interface CameraCallback {
    void onPreviewFrame(byte[] data, Camera camera);

    void onCameraClosed();

    void onCameraStarted(Camera camera, int cameraId, int fpsUnit, boolean stabilization);

    void onCameraError(Exception e);
}
