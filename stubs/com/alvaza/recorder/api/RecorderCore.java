// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the camera recorder, a device service; the stand-in keeps its settings, has no camera, and reports every recording as failed.
package com.alvaza.recorder.api;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class RecorderCore {
    /** Code reported to onRecordFailed: there is no camera. */
    public static final int ERROR_NO_CAMERA = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Music> musics = new ArrayList<>();
    private static IRecorderCallBack callback;
    private static RecorderConfig config = new RecorderConfig();
    private static IRecorderTextureCallBack textureCallBack;
    private static IRecorderPreivewCallBack previewCallBack;
    private static ICameraZoomHandler zoomHandler;
    private static OSDBuilder osd;
    private static boolean prepared;
    private static boolean faceFront;
    private static boolean flashMode;
    private static boolean beautyEnabled;
    private static boolean mute;
    private static int orientation;
    private static int micFactor = 100;
    private static int recordTime;
    private static String lookupFilter;
    private static VisualFilterConfig filter;
    private static float filterValue;
    private static String whiteBalance;
    private static VisualFilterConfig.SkinBeauty skinBeauty;
    private static VisualFilterConfig.FaceAdjustment faceAdjustment;

    public static void setRecorderConfig(RecorderConfig recorderConfig) {
        config = recorderConfig;
        faceFront = recorderConfig.isEnableFront();
        beautyEnabled = recorderConfig.isEnableBeautify();
    }

    public static void prepare(ViewGroup parent, IRecorderCallBack recorderCallBack) {
        callback = recorderCallBack;
        prepared = true;
        MAIN.post(() -> {
            if (callback != null) {
                callback.onPrepared(1, "");
            }
        });
    }

    public static void setVirtualVideoAndPrepare(VirtualVideoView view, IRecorderCallBack recorderCallBack) {
        prepare(view, recorderCallBack);
    }

    public static void resetPrepared() {
        prepared = false;
    }

    public static void onDestory() {
        prepared = false;
        callback = null;
        musics.clear();
    }

    public static void startRecord(String path) {
        startRecord(path, null, micFactor);
    }

    public static void startRecord(String path, String originalPath, double speed) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onRecordFailed(ERROR_NO_CAMERA, "no camera");
            }
        });
    }

    public static void stopRecord() {
    }

    /** Takes a photo into path, its longer side at most maxSide; with no camera the shot fails. */
    public static void shotPicture(String path, int maxSide) {
        MAIN.post(() -> {
            if (callback instanceof IRecorderCallBackShot) {
                ((IRecorderCallBackShot) callback).onScreenShot(ERROR_NO_CAMERA, null);
            }
        });
    }

    public static boolean isRecording() {
        return false;
    }

    public static void switchCamera() {
        faceFront = !faceFront;
    }

    public static boolean isFaceFront() {
        return faceFront;
    }

    public static int getCameraOrientation() {
        return faceFront ? 270 : 90;
    }

    public static boolean getFlashMode() {
        return flashMode;
    }

    /** No camera, so no flash: nothing changes. */
    public static boolean setFlashMode(boolean on) {
        return false;
    }

    public static void cameraFocus(int x, int y, AutoFocusCallback autoFocusCallback) {
    }

    public static void setCameraZoomHandler(ICameraZoomHandler handler) {
        zoomHandler = handler;
    }

    public static void setOrientation(int degrees) {
        orientation = degrees;
    }

    public static void setMute(boolean muted) {
        mute = muted;
    }

    public static void setMicFactor(int factor) {
        micFactor = factor;
    }

    public static void setRecordTime(int milliseconds) {
        recordTime = milliseconds;
    }

    public static void addMusic(Music music) {
        musics.add(music);
    }

    public static void removeMusic(Music music) {
        musics.remove(music);
    }

    public static void clearMusic() {
        musics.clear();
    }

    public static void enableBeauty(boolean enable) {
        beautyEnabled = enable;
    }

    public static void enableBeauty(VisualFilterConfig.SkinBeauty beauty) {
        skinBeauty = beauty;
        beautyEnabled = beauty != null;
    }

    public static boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public static void enableFaceAdjustment(VisualFilterConfig.FaceAdjustment adjustment) {
        faceAdjustment = adjustment;
    }

    public static void setLookupFilter(String path) {
        lookupFilter = path;
    }

    public static void setLookupFilter(String path, String nextPath, double position) {
        lookupFilter = path;
    }

    public static void setColorEffect(String path) {
        lookupFilter = path;
    }

    public static void setColorEffect(String path, String nextPath, double position) {
        lookupFilter = path;
    }

    public static void setFilter(VisualFilterConfig config) {
        filter = config;
    }

    public static void setFilterValue(float value) {
        filterValue = value;
    }

    public static void setWhiteBalance(String balance) {
        whiteBalance = balance;
    }

    public static void setTextureCallBack(IRecorderTextureCallBack textureCallBack) {
        RecorderCore.textureCallBack = textureCallBack;
    }

    public static void setTextureCallBack(IRecorderTextureCallBack textureCallBack, boolean update) {
        RecorderCore.textureCallBack = textureCallBack;
    }

    public static void setPreviewCallBack(IRecorderPreivewCallBack previewCallBack) {
        RecorderCore.previewCallBack = previewCallBack;
    }

    public static void registerOSD(OSDBuilder osdBuilder) {
        osd = osdBuilder;
    }

    public static boolean isRegistedOsd() {
        return osd != null;
    }

    public static void clearAllResource(boolean all) {
        musics.clear();
    }
}
