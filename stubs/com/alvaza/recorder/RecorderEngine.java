// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the camera recording engine view, a device service; the stand-in has no camera: it shows nothing and every recording fails with ERROR_NO_CAMERA.
package com.alvaza.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterConfig.FaceAdjustment;
import com.alvaza.models.VisualFilterConfig.FaceAdjustmentExtra;
import com.alvaza.models.VisualFilterConfig.SkinBeauty;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.Callback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl.Parameters;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;

import java.util.ArrayList;
import java.util.List;

public class RecorderEngine extends View {
    /** Status and error code of the stand-in: there is no camera. */
    public static final int ERROR_NO_CAMERA = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecorderPreviewUtil previewUtil = new RecorderPreviewUtil(handler);
    private final List<String> outputPaths = new ArrayList<>();
    private final boolean rgbaReader;
    private MediaObject mediaObject;
    private String outputPath;
    private int status;
    private boolean muted;
    private boolean audioEnabled = true;
    private boolean beautyEnabled;
    private float zoomLevel;
    private int rotation;
    private int frameWidth;
    private int frameHeight;
    private double frameRate;

    public RecorderEngine(Context context, int[] size, boolean rgbaReader) {
        super(context);
        this.rgbaReader = rgbaReader;
        if (size != null && size.length >= 2) {
            frameWidth = size[0];
            frameHeight = size[1];
        }
    }

    public RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo info, Parameters parameters) {
        return null;
    }

    public boolean addBlendEffect(BlendEffectObject effect) {
        return false;
    }

    public boolean addEffect(EffectInfo effect) {
        return false;
    }

    public RecorderMediaObjectCtrl addMediaObject(MediaObject media, boolean pipChannel) {
        return null;
    }

    public boolean addParticle(Particle particle) {
        return false;
    }

    public void applyBeautyLevel() {
    }

    public boolean applyLut(String path) {
        return false;
    }

    public void autoFocus(boolean mode, int x, int y, AutoFocusCallback callback, boolean withAreaBound) {
    }

    public boolean canStop() {
        return false;
    }

    public Object getAudioSource() {
        return null;
    }

    public RecorderBlendEffectCtrl getBlendEffectCtrl(BlendEffectObject effect) {
        return null;
    }

    public android.hardware.Camera.Parameters getCamera() {
        return null;
    }

    public int getCameraId() {
        return -1;
    }

    public int getCameraIndex() {
        return 0;
    }

    public String getCameraName() {
        return null;
    }

    public RecorderFilterEffectCtrl getFilterEffectCtrl(EffectInfo effect, int index) {
        return null;
    }

    public int getFocusMode() {
        return 0;
    }

    public Handler getHandler() {
        return handler;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public List<String> getOutputPaths() {
        return outputPaths;
    }

    public RecorderParticleEffectCtrl getParticleEffectCtrl(Particle particle) {
        return null;
    }

    public RecorderPreviewUtil getPreviewUtil() {
        return previewUtil;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAutoFocusing() {
        return false;
    }

    public boolean isCameraReady() {
        return false;
    }

    public boolean isCapturing() {
        return false;
    }

    public boolean isDrawing() {
        return false;
    }

    public boolean isEncoding() {
        return false;
    }

    public boolean isFaceTracking() {
        return false;
    }

    public boolean isFlashOn() {
        return false;
    }

    public boolean isPreviewing() {
        return false;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isRecorderRunning() {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public boolean isShooting() {
        return false;
    }

    public boolean isSoundEnabled() {
        return false;
    }

    public void markRecordStarted() {
    }

    public boolean markRecordStartedOrPaused() {
        return false;
    }

    public void queueEvent(Runnable runnable) {
        handler.post(runnable);
    }

    public void refreshCamera() {
    }

    public void release() {
    }

    public void resetRecordTime() {
    }

    public boolean setAEFragment(AEFragmentInfo info) {
        return false;
    }

    public boolean setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        return true;
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    public void setDrawEnabled(boolean enabled) {
    }

    public boolean setExposureLock(boolean enabled) {
        return false;
    }

    public void setFaceAdjustment(FaceAdjustment faceAdjustment) {
    }

    public void setFaceAdjustmentExtra(FaceAdjustmentExtra faceAdjustmentExtra) {
    }

    public boolean setFaceTracking(boolean enabled) {
        return false;
    }

    public void setFilterConfig(VisualFilterConfig config) {
    }

    public void setFilterConfigs(List<VisualFilterConfig> configs) {
    }

    public void setFrameSize(int width, int height, double fps) {
        frameWidth = width;
        frameHeight = height;
        frameRate = fps;
    }

    public boolean setMediaObject(MediaObject media) {
        mediaObject = media;
        return true;
    }

    public boolean setMuted(boolean enabled) {
        muted = enabled;
        return true;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void setRotation(int value) {
        rotation = value;
    }

    public void setSkinBeauty(SkinBeauty skinBeauty) {
    }

    public void setZoomHandler(ICameraZoomHandler zoomHandler) {
    }

    public void setZoomLevel(float value) {
        zoomLevel = value;
    }

    public void shotPicture(boolean flag, ShotPictureCallBack callback) {
        if (callback != null) {
            callback.onShotFailed(ERROR_NO_CAMERA, "no camera");
        }
    }

    public boolean shotPicture(boolean flag, String path, String originalPath, int maxSide, int liveThreshold, int quality, Callback callback) {
        return false;
    }

    public void startRecord(String path, String audioPath, double preferSampleRate) {
        status = ERROR_NO_CAMERA;
        throw new RecorderException(ERROR_NO_CAMERA, "no camera");
    }

    public void stopRecord() {
    }

    public void updateRecordTime() {
    }

    public void updateTexture(boolean hasTexture, boolean textureMode) {
    }

    public void updateWatermark() {
    }
}
