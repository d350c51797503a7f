/*
 * Hooks into the recorder's per-frame texture callback so that, while resumed, preview frames are
 * captured to bitmaps for face detection and segmentation, and a stored segmentation result is
 * composited into an offscreen texture that is returned in place of the camera texture. Results
 * come back through SegmentationManager listeners: face points feed RecorderCore's face
 * adjustment, and segmentation bitmaps are kept for drawing in onDrawFrame. GL objects are created
 * lazily inside onDrawFrame and dropped by resume or by a delayed release after pause. The paused
 * flag and a known preview size gate all per-frame work. The display rotation from
 * RotationListener, together with the sensor and camera orientations, sets the rotation used for
 * capture and compositing.
 */
package camera2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alvaza.gles.BitmapTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.gles.UploadedTexture;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderCore;

import app.segmentation.SegmentationManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class BeautyCameraModel {
    private Activity activity;
    private Bitmap baseBitmap;
    /**
     * bigEyes and faceLift are the adjustment strengths; face detection runs only while at least
     * one of them is non-zero.
     */
    private float bigEyes = 0.0f;
    private int bitmapHeight;
    private int bitmapWidth;
    private GLES20Canvas canvas;
    private ExtTexture cameraTexture;
    private int displayRotation;
    private float faceLift = 0.0f;
    /**
     * Bound to the looper of the thread that builds this model. It only carries the delayed
     * release posted by pause, which resume drops again; messages themselves are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
        }
    };
    private RotationListener orientationListener;
    /**
     * The second and first bitmaps of the last segmentation result; overlayRotation is the
     * rotation delivered with them.
     */
    private Bitmap overlayBitmap;
    private boolean overlayEnabled;
    private int overlayRotation;
    private boolean paused;
    /**
     * Direct buffer holding one full preview frame at 4 bytes per pixel. Every capture reads into
     * it, and the analysis size is capped so that no capture exceeds the preview's pixel count.
     */
    private ByteBuffer pixelBuffer;
    private int previewHeight;
    private int previewWidth;
    /**
     * Has the preview's width and height swapped; it is used for captures taken while the display
     * rotation is 0 or 180.
     */
    private GLES20Canvas rotatedCanvas;
    private RawTexture rotatedTexture;
    private RawTexture renderTexture;
    private int sensorOrientation;

    /**
     * The model starts paused, so frames pass through until resume. Construction registers this
     * instance with both RecorderCore and SegmentationManager.
     */
    public BeautyCameraModel(Activity activity) {
        this.overlayEnabled = false;
        this.paused = true;
        this.activity = activity;
        this.orientationListener = new RotationListener(this.activity, new RotationListener.OnRotationListener() {
            public final void onRotationChanged(int rotation) {
                BeautyCameraModel.this.setDisplayRotation(rotation);
            }
        });
        registerTextureCallback();
        registerFaceCallbacks();
    }

    private void setDisplayRotation(int angle) {
        this.displayRotation = angle;
    }

    private boolean isFaceAdjustEnabled() {
        return (this.bigEyes == 0.0f && this.faceLift == 0.0f) ? false : true;
    }

    /**
     * A result in which either bitmap is null is ignored, so the previous pair stays in use.
     */
    private void setOverlayBitmaps(Bitmap baseBitmap, Bitmap overlayBitmap, int orientation) {
        if (baseBitmap == null || overlayBitmap == null) {
            return;
        }
        this.overlayRotation = orientation;
        this.baseBitmap = baseBitmap;
        this.overlayBitmap = overlayBitmap;
    }

    /**
     * Only the first face's points are used. A null or empty list turns face adjustment off by
     * passing null.
     */
    private void applyFacePoints(ArrayList<PointF[]> facePointsList) {
        if (facePointsList != null && facePointsList.size() > 0) {
            RecorderCore.enableFaceAdjustment(new VisualFilterConfig.FaceAdjustment().setBigEyes(this.bigEyes).setFaceLift(this.faceLift).setFacePoints(facePointsList.get(0)));
        } else {
            RecorderCore.enableFaceAdjustment(null);
        }
    }

    /**
     * Only drops references, so the next active frame rebuilds the canvases, textures and buffer.
     * pause runs this 100 ms after setting paused.
     */
    private void releaseResources() {
        this.canvas = null;
        this.rotatedCanvas = null;
        this.renderTexture = null;
        this.rotatedTexture = null;
        ByteBuffer buffer = this.pixelBuffer;
        if (buffer != null) {
            buffer.clear();
        }
        this.pixelBuffer = null;
    }

    private void registerTextureCallback() {
        RecorderCore.setTextureCallBack(new IRecorderTextureCallBackEx() {
            @Override
            public void onGetCameraPreviewSize(int width, int height, int sensorOrientation) {
                Log.e("BeautyModel", "onGetCameraPreviewSize: " + width + "*" + height);
                BeautyCameraModel.this.sensorOrientation = sensorOrientation;
                BeautyCameraModel.this.previewWidth = width;
                BeautyCameraModel.this.previewHeight = height;
                BeautyCameraModel.this.bitmapWidth = 0;
                BeautyCameraModel.this.bitmapHeight = 0;
            }

            @Override
            public int onDrawFrame(int oesTexture, float[] stMatrix, int targetType) {
                int rotation;
                // The incoming texture id is returned untouched while paused or before a preview
                // size has arrived.
                if (BeautyCameraModel.this.previewWidth > 0 && BeautyCameraModel.this.previewHeight > 0 && !BeautyCameraModel.this.paused) {
                    // With face adjustment off, detection stops, so the last adjustment is cleared.
                    if (!BeautyCameraModel.this.isFaceAdjustEnabled()) {
                        RecorderCore.enableFaceAdjustment(null);
                    }
                    // With neither overlay nor face adjustment active, no capture is made and the
                    // camera texture passes straight through.
                    if (!BeautyCameraModel.this.overlayEnabled && !BeautyCameraModel.this.isFaceAdjustEnabled()) {
                        return oesTexture;
                    }
                    // Built on the first active frame after resume or a release. Both resume and
                    // releaseResources null these objects.
                    if (BeautyCameraModel.this.canvas == null) {
                        BeautyCameraModel.this.canvas = new GLES20Canvas();
                        BeautyCameraModel.this.rotatedCanvas = new GLES20Canvas();
                        BeautyCameraModel.this.canvas.setSize(BeautyCameraModel.this.previewWidth, BeautyCameraModel.this.previewHeight);
                        BeautyCameraModel.this.rotatedCanvas.setSize(BeautyCameraModel.this.previewHeight, BeautyCameraModel.this.previewWidth);
                        BeautyCameraModel.this.renderTexture = new RawTexture(BeautyCameraModel.this.previewWidth, BeautyCameraModel.this.previewHeight, false);
                        BeautyCameraModel.this.rotatedTexture = new RawTexture(BeautyCameraModel.this.previewHeight, BeautyCameraModel.this.previewWidth, false);
                    }
                    // Analysis bitmap: shorter side 640 px, never larger than the preview
                    if (BeautyCameraModel.this.bitmapWidth <= 0 || BeautyCameraModel.this.bitmapHeight <= 0) {
                        // Example: a 1280x720 preview gives a height of 640 and a width of
                        // 640*1280/720 = 1137, so the analysis bitmap is 1137x640.
                        if (BeautyCameraModel.this.previewWidth > BeautyCameraModel.this.previewHeight) {
                            BeautyCameraModel.this.bitmapHeight = 640;
                            BeautyCameraModel.this.bitmapWidth = (int) (((BeautyCameraModel.this.bitmapHeight * BeautyCameraModel.this.previewWidth) * 1.0f) / BeautyCameraModel.this.previewHeight);
                        } else {
                            BeautyCameraModel.this.bitmapWidth = 640;
                            BeautyCameraModel.this.bitmapHeight = (int) (((BeautyCameraModel.this.bitmapWidth * BeautyCameraModel.this.previewHeight) * 1.0f) / BeautyCameraModel.this.previewWidth);
                        }
                        // For a 480x640 preview the computed 640x853 is wider than the preview, so
                        // the full 480x640 is used instead. The result is computed once per
                        // preview size.
                        if (BeautyCameraModel.this.previewWidth < BeautyCameraModel.this.bitmapWidth) {
                            BeautyCameraModel.this.bitmapWidth = BeautyCameraModel.this.previewWidth;
                            BeautyCameraModel.this.bitmapHeight = BeautyCameraModel.this.previewHeight;
                        }
                    }
                    if (BeautyCameraModel.this.pixelBuffer == null) {
                        BeautyCameraModel.this.pixelBuffer = ByteBuffer.allocateDirect(BeautyCameraModel.this.previewWidth * 4 * BeautyCameraModel.this.previewHeight).order(ByteOrder.LITTLE_ENDIAN);
                    }
                    // The wrapper is rebuilt whenever the recorder passes a different texture id,
                    // and glFinish is called before it is used.
                    if (BeautyCameraModel.this.cameraTexture == null || BeautyCameraModel.this.cameraTexture.getId() != oesTexture) {
                        // A targetType of 1 selects the external target.
                        BeautyCameraModel.this.cameraTexture = new ExtTexture(BeautyCameraModel.this.canvas, targetType == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, oesTexture);
                        GLES20.glFinish();
                        BeautyCameraModel.this.cameraTexture.setOpaque(false);
                    }
                    // Both captures must come before the overlay composite. captureFrame can
                    // render into renderTexture, which would overwrite a composite drawn earlier
                    // in the frame.
                    Bitmap faceBmp = captureFrame(stMatrix, BeautyCameraModel.this.bitmapWidth, BeautyCameraModel.this.bitmapHeight);
                    if (BeautyCameraModel.this.isFaceAdjustEnabled()) {
                        // Detection uses the reduced bitmap; detected points come back through
                        // applyFacePoints.
                        SegmentationManager.getInstance().detectFaces(faceBmp, BeautyCameraModel.this.displayRotation);
                    }
                    if (BeautyCameraModel.this.overlayEnabled) {
                        // Segmentation receives a full-preview capture along with the reduced one.
                        // Its result is drawn only after setOverlayBitmaps has stored it.
                        SegmentationManager.getInstance().segment(captureFrame(stMatrix, BeautyCameraModel.this.previewWidth, BeautyCameraModel.this.previewHeight), faceBmp, BeautyCameraModel.this.displayRotation);
                    }
                    // When no usable overlay is stored, the frame falls through and the camera
                    // texture is returned unchanged.
                    if (BeautyCameraModel.this.overlayEnabled && BeautyCameraModel.this.overlayBitmap != null && !BeautyCameraModel.this.overlayBitmap.isRecycled()) {
                        BeautyCameraModel.this.canvas.beginRenderTarget(BeautyCameraModel.this.renderTexture);
                        UploadedTexture baseTex = new BitmapTexture(BeautyCameraModel.this.baseBitmap);
                        UploadedTexture texture = new BitmapTexture(BeautyCameraModel.this.overlayBitmap);
                        if (RecorderCore.isFaceFront()) {
                            // Example: sensorOrientation 90, camera orientation 90 and
                            // overlayRotation 90 give 180 for the front camera and 0 for the back
                            // camera. Adding 360 keeps a sum as low as -360 from producing a
                            // negative remainder.
                            rotation = ((BeautyCameraModel.this.sensorOrientation - 90) + RecorderCore.getCameraOrientation() + BeautyCameraModel.this.overlayRotation + 360) % 360;
                        } else {
                            rotation = ((((BeautyCameraModel.this.sensorOrientation - 90) + RecorderCore.getCameraOrientation()) - BeautyCameraModel.this.overlayRotation) + 360) % 360;
                        }
                        // Rotates stMatrix in place, so the caller's array holds the rotated
                        // matrix afterwards.
                        GLES20Canvas.rotateTextureMatrix(stMatrix, rotation);
                        // The second bitmap is drawn first with one blend function, then the first
                        // bitmap over it with another. Both draws use the same rotated matrix and
                        // cover the whole preview.
                        GLES20.glBlendFunc(1, 771);
                        BeautyCameraModel.this.canvas.drawTexture(texture, stMatrix, 0, 0, BeautyCameraModel.this.previewWidth, BeautyCameraModel.this.previewHeight);
                        GLES20.glBlendFunc(774, 0);
                        BeautyCameraModel.this.canvas.drawTexture(baseTex, stMatrix, 0, 0, BeautyCameraModel.this.previewWidth, BeautyCameraModel.this.previewHeight);
                        BeautyCameraModel.this.canvas.endRenderTarget();
                        // Both bitmap textures are created for each frame and recycled here.
                        // deleteRecycledResources frees them before renderTexture's id is
                        // returned.
                        baseTex.recycle();
                        texture.recycle();
                        BeautyCameraModel.this.canvas.deleteRecycledResources();
                        return BeautyCameraModel.this.renderTexture.getId();
                    }
                    return oesTexture;
                }
                return oesTexture;
            }

            @Override
            public void onDrawFrameEnd() {
            }

            // Clones the matrix so the rotation applied here does not change stMatrix, which
            // onDrawFrame may rotate again for the overlay.
            private Bitmap captureFrame(float[] transform, int width, int height) {
                transform = transform.clone();
                Bitmap output;
                int captureOrientation;
                if (RecorderCore.isFaceFront()) {
                    // Same formula as the overlay rotation, using displayRotation instead.
                    // Example: sensor 90, camera 90 and display 90 give 180 for the front camera
                    // and 0 for the back camera.
                    captureOrientation = ((BeautyCameraModel.this.sensorOrientation - 90) + RecorderCore.getCameraOrientation() + BeautyCameraModel.this.displayRotation + 360) % 360;
                } else {
                    captureOrientation = ((((BeautyCameraModel.this.sensorOrientation - 90) + RecorderCore.getCameraOrientation()) - BeautyCameraModel.this.displayRotation) + 360) % 360;
                }
                // With the display at 90 or 270, the capture is drawn width by height on the
                // preview-sized canvas.
                if (BeautyCameraModel.this.displayRotation % 180 != 0) {
                    BeautyCameraModel.this.canvas.beginRenderTarget(BeautyCameraModel.this.renderTexture);
                    GLES20Canvas.rotateTextureMatrix(transform, captureOrientation);
                    BeautyCameraModel.this.canvas.drawTexture(BeautyCameraModel.this.cameraTexture, transform, 0, 0, width, height);
                    BeautyCameraModel.this.pixelBuffer.clear();
                    GLES20.glReadPixels(0, 0, width, height, 6408, 5121, BeautyCameraModel.this.pixelBuffer);
                    // glFinish is called before the bitmap copies the buffer. The copy advances
                    // the buffer position, so the buffer is cleared again afterwards for the next
                    // capture.
                    GLES20.glFinish();
                    output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    output.copyPixelsFromBuffer(BeautyCameraModel.this.pixelBuffer);
                    BeautyCameraModel.this.canvas.endRenderTarget();
                    BeautyCameraModel.this.canvas.deleteRecycledResources();
                    BeautyCameraModel.this.pixelBuffer.clear();
                } else {
                    BeautyCameraModel.this.rotatedCanvas.beginRenderTarget(BeautyCameraModel.this.rotatedTexture);
                    GLES20Canvas.rotateTextureMatrix(transform, captureOrientation);
                    // With the display at 0 or 180, the dimensions are swapped. Example: a
                    // 1137x640 request yields a 640x1137 bitmap drawn on the swapped canvas.
                    BeautyCameraModel.this.rotatedCanvas.drawTexture(BeautyCameraModel.this.cameraTexture, transform, 0, 0, height, width);
                    BeautyCameraModel.this.pixelBuffer.clear();
                    GLES20.glReadPixels(0, 0, height, width, 6408, 5121, BeautyCameraModel.this.pixelBuffer);
                    GLES20.glFinish();
                    output = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
                    output.copyPixelsFromBuffer(BeautyCameraModel.this.pixelBuffer);
                    BeautyCameraModel.this.rotatedCanvas.endRenderTarget();
                    BeautyCameraModel.this.rotatedCanvas.deleteRecycledResources();
                    BeautyCameraModel.this.pixelBuffer.clear();
                }
                return output;
            }
        }, false);
    }

    /**
     * Removes every SegmentationManager listener; restart registers them again.
     */
    public void unregisterFaceCallbacks() {
        SegmentationManager.getInstance().clearListeners();
    }

    /**
     * Routes segmentation results into setOverlayBitmaps and face points into applyFacePoints.
     */
    public void registerFaceCallbacks() {
        SegmentationManager.getInstance().setSegmentListener((frame, mask, rotation) -> setOverlayBitmaps(frame, mask, rotation));
        SegmentationManager.getInstance().setFacePointsListener(arrayList -> applyFacePoints(arrayList));
    }

    /**
     * Setting both strengths to 0 stops detection and clears face adjustment on the next active
     * frame.
     */
    public void setBigEyes2(float value) {
        this.bigEyes = value;
    }

    public void setFaceLift2(float value) {
        this.faceLift = value;
    }

    /**
     * Drops a release still pending from pause, so it cannot null objects built after this resume.
     * The GL objects are then rebuilt on the next active frame.
     */
    public void resume() {
        this.handler.removeCallbacksAndMessages(null);
        this.canvas = null;
        this.rotatedCanvas = null;
        this.renderTexture = null;
        this.rotatedTexture = null;
        ByteBuffer byteBuffer = this.pixelBuffer;
        if (byteBuffer != null) {
            byteBuffer.clear();
        }
        this.pixelBuffer = null;
        this.paused = false;
        this.orientationListener.enable();
    }

    /**
     * Setting paused first makes frames pass through at once; GL references are dropped 100 ms
     * later on the handler's thread.
     */
    public void pause() {
        this.paused = true;
        this.orientationListener.disable();
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BeautyCameraModel.this.releaseResources();
            }
        }, 100L);
    }

    /**
     * Re-registers both SegmentationManager listeners and the texture callback after resetting
     * state, for use after unregisterFaceCallbacks.
     */
    public void restart() {
        resume();
        registerFaceCallbacks();
        registerTextureCallback();
    }
}
