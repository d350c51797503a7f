/*
 * Acts as a single shared front for a recorder. Calls are routed to a camera-backed RecorderEngine
 * view in modes 0 and 3, which attachView sets, or to a VirtualRecorder built on a
 * VirtualVideoView in mode 2, which createSource sets. Output path, zoom, filters, flash, beauty
 * level, music filter and texture flags are cached, so they can be pushed to the source again once
 * it reports it is prepared. Events from the recording side come in through package-private post
 * and notify methods and reach the app's IRecorderCallBack on the main thread through uiHandler.
 * The expected order is initRecorder first, then attachView or setSource, then reset or release to
 * tear down. A small cache also maps resource paths to short numeric string keys.
 */
package com.alvaza.recorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.ireader.ExImageReader;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.DeviceSupportUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.Callback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderEncodeDataCallBack;
import com.alvaza.recorder.api.IRecorderExtSourceCallBack;
import com.alvaza.recorder.api.IRecorderInfoCallBack;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderSourceCustom;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.api.OSDBuilder;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.util.CameraUtils;
import com.alvaza.recorder.util.ErrorReporter;
import com.alvaza.recorder.modal.VideoConfig2;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.AssetCopier;
import com.alvaza.utils.internal.NativeLibLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * API外观对象。
 * <p>
 * 它统筹与管理内部的功能模块，对外提供一致的访问接口。
 * <p>
 * 它仅可被实例化一次，可通过 {@link #attachView} 关联到视图级上。
 * <p>
 * 可使用 {@link #setSource} 接入外部视频源。
 * <p>
 * 通过 {@link #shotPicture} 实现拍摄。
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RecorderManager {
    // Created on the first getInstance call and never cleared here, so reset and release keep
    // reusing the same object and its cached settings.
    @SuppressLint("StaticFieldLeak")
    private static RecorderManager instance;
    // Bound to the main looper, so posted runnables and what==1 status messages always reach the
    // app callback on the UI thread, whatever thread raised them.
    private final Handler uiHandler;
    /**
     * 整个录制过程中对外全局设置的配置信息.
     */
    private RecorderSettings settings = new RecorderSettings();
    // The camera preview view. It is non-null only after attachView has passed the permission
    // check, and until reset or release. Most queries below return false, null, -1 or 0 while it
    // is null.
    private RecorderEngine engine;
    /**
     * 音乐控制器.
     */
    private MusicController musicController;
    // Set by attachView or createSource and cleared by reset. Every posted runnable checks it
    // again, because reset may clear it between posting and running.
    private IRecorderCallBack recordCallback;
    private IRecorderInfoCallBack infoCallback;
    private IRecorderTextureCallBack textureCallback;
    /**
     * 可录制时间(ms).
     */
    private long recordTimeMs;
    /**
     * 当前录制模式.
     */
    private int recordMode = -1;
    // Pushed to the engine again by notifyPrepared. Both setFilterConfig and reset set it to null.
    private String outputPath;
    // Kept so that notifyPrepared can hand the same list to a newly prepared engine.
    private List<VisualFilterConfig> filterConfigs;
    // Always within [0, 1] after setZoomLevel, and reapplied in notifyPrepared.
    private float zoomLevel = 1.0f;
    private int defaultMode = 3;
    private boolean debugEnabled;
    // Second argument of the latest updateTexture call, which is either the update flag of
    // setTextureCallback or the singleThread flag of setDrawFrameListener.
    private boolean textureMode;
    // Set when resetRecordTime runs while a recording could start. The reset then waits until
    // notifyRecordEnd clears this flag and calls resetRecordTime again.
    private boolean pendingRecordTime;
    // Last value given to setSoundEnabled. startRecord passes it back through setSoundEnabled
    // before each camera recording.
    private boolean audioOn = true;

    // The container the engine view is added to. reset empties it and drops the reference; release
    // only takes the engine view out of it.
    private ViewGroup parentView;

    // Application context stored by initRecorder and later handed to AlvaZaAuth.init in initAuth,
    // so initAuth depends on initRecorder having run first.
    private Context appContext;
    private ExtraDrawFrameListener drawFrameListener;
    private VirtualRecorder virtualRecorder;
    private OSDBuilder osdBuilder;
    private Watermark watermark;
    private boolean ready = true;
    private IRecorderEncodeDataCallBack encodeDataCallback;
    // First argument of the latest updateTexture call. setTextureCallback and setDrawFrameListener
    // both write it.
    private boolean hasTexture;
    private MusicFilterType musicFilter = null;
    // -1 until setFlashMode stores a mode. The sources read it back through getFlashMode after
    // being asked to refresh.
    private int flashMode = -1;
    // Always within [0, 1000] once setBeautyLevel has run.
    private int beautyLevel = 100;
    // Maps each numeric key issued by resolvePath to its original path, in insertion order.
    private final LinkedHashMap<String, String> filterPaths = new LinkedHashMap<>();
    // Reverse index from path.hashCode() to the issued key, so repeated resolvePath calls for one
    // path return the same key without opening the file again.
    private final SparseArray<String> hashToKey = new SparseArray<>();
    private IRecorderPreivewCallBack previewCallback;

    // Private, so getInstance is the only way to obtain an object.
    private RecorderManager() {
        uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what==1 is handled, which is the code sendStatusMessage uses. arg1 and arg2
                // are forwarded as the first two status values and the third is always 0.
                if (msg.what == 1) {
                    if (recordCallback != null)
                        recordCallback.onGetRecordStatus(msg.arg1, msg.arg2, 0);
                }
                // Returning false lets Handler.handleMessage run as well, and for a plain Handler
                // that does nothing.
                return false;
            }
        });
    }

    // Checks the editor licence first and falls back to the PE licence only when the editor check
    // is not 0. Result 0 grants access, 1 logs an expiry and denies, and -1 logs unavailability
    // and denies. Any other code is allowed. For example, editor 1 then PE -1 logs "not yet
    // available" and returns false.
    static boolean checkAuthority() {
        int result = AlvaZaAuth.enableEditorBase();
        if (result != 0) {
            result = AlvaZaAuth.enablePEBase();
        }
        if (result == 0) {
            return true;
        }
        if (result == 1) {
            Log.e("RecorderCore", "This feature has expired, please contact us!");
            return false;
        }
        if (result == -1) {
            Log.e("RecorderCore", "This feature is not yet available!");
            return false;
        }
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isTextureReady() {
        return textureCallback != null && hasTexture;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isJellyBeanMr2() {
        return CoreUtils.hasJELLY_BEAN_MR2();
    }

    /**
     * @return 返回RecorderSettings指，如果对象为Null则新建后返回
     */
    RecorderSettings getSettings() {
        // Recreates the settings object if it was set to null, so callers never get null.
        if (settings == null)
            settings = new RecorderSettings();
        return settings;
    }

    /**
     * 检查状态是否处于preview.
     * <br>
     * <em>preview状态不代表能录制视频.</em>
     *
     * @return preview状态返回true.
     * @see #isRecording()
     */
    public boolean isPreviewing() {
        return engine != null && engine.isPreviewing();
    }

    // Returns the live settings object itself rather than a snapshot.
    public RecorderConfig getRecorderConfig() {
        return getSettings();
    }

    MusicFilterType getMusicFilterType() {
        return musicFilter;
    }

    /**
     * 检查是否处于录制中
     *
     * @return recording 将返回true
     */
    public boolean isRecording() {
        return engine != null && engine.isRecording();
    }

    public boolean isCameraReady() {
        return engine != null && engine.isCameraReady();
    }

    public boolean isEncoding() {
        return engine != null && engine.isEncoding();
    }

    public boolean isCapturing() {
        return engine != null && engine.isCapturing();
    }

    // Null when no camera view is attached. The virtual source is not consulted here.
    public MediaObject getMediaObject() {
        if (engine != null)
            return engine.getMediaObject();
        return null;
    }

    public boolean isRecorderRunning() {
        return engine != null && engine.isRecorderRunning();
    }

    // Returns the manager to an unattached state. Callbacks, cached recording options, the virtual
    // source, the engine and the parent's views are all dropped. Settings, watermark, beauty
    // level, flash mode, music filter, audioOn and the draw listener are kept. Any exception
    // silently ends the remaining steps.
    public void reset() {
        try {
            recordMode = -1;
            // Removes queued status messages and posted callback runnables, so nothing reaches the
            // app after the reset.
            uiHandler.removeCallbacksAndMessages(null);
            musicController = null;
            recordTimeMs = 0l;
            pendingRecordTime = false;
            outputPath = null;
            filterConfigs = null;
            zoomLevel = 1.0f;
            previewCallback = null;
            /* 清除对textureCallback的引用 */
            setTextureCallback(null, false);
            infoCallback = null;
            recordCallback = null;
            if (virtualRecorder != null) {
                virtualRecorder.recycle();
                virtualRecorder = null;
            }
            if (engine != null) {
                // Drops the engine's queued work before release, so none of it runs against a
                // released engine.
                if (engine.getHandler() != null)
                    engine.getHandler().removeCallbacksAndMessages(null);
                engine.release();
                engine = null;
            }
            osdBuilder = null;
            if (parentView != null) {
                // Removes every child of the parent, not only the engine view.
                parentView.removeAllViews();
                parentView = null;
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * <em>仅针对于图像源处于接入视图下有效.</em>
     *
     * @return camera id, or -1 without an attached camera view
     */
    public int getCameraId() {
        // Returns -1 both when no camera view is attached and when the engine itself reports -1.
        return engine != null ? engine.getCameraId() : -1;
    }

    public String getCameraName() {
        return engine != null ? engine.getCameraName() : null;
    }

    // Uses the legacy Camera API to look up facing. The early return keeps an invalid id away from
    // Camera.getCameraInfo.
    public boolean isFrontCamera() {
        int cameraId = getCameraId();
        if (cameraId < 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isTextureMode() {
        return textureMode;
    }

    // Reads the stored setting, not the camera's live value, so it works before a camera is
    // attached.
    public int getExposureCompensation2() {
        final RecorderSettings settings = getSettings();
        return settings.getExposureCompensation();
    }

    int getFlashMode() {
        return flashMode;
    }

    public Watermark getWatermark() {
        return watermark;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    IRecorderPreivewCallBack getPreviewCallback() {
        return previewCallback;
    }

    // Empties both path maps. Because keys are derived from the map size, resolvePath numbering
    // starts again at 111.
    @SuppressWarnings("UnusedReturnValue")
    public boolean clearPathCache() {
        filterPaths.clear();
        hashToKey.clear();
        return true;
    }

    // Lighter than reset. The engine view is removed and released, global core resources are
    // cleared, and music and virtual sources are released. Callbacks, parentView and cached
    // options stay. Setting recordMode to -1 makes canStartRecord false and lets createSource
    // choose mode 2 again.
    public void release() {
        if (engine != null) {
            // The engine is non-null only after attachView, which also set parentView.
            parentView.removeView(engine);
            engine.release();
            engine = null;
        }
        RecorderCore.clearAllResource(false);
        if (null != musicController) {
            musicController.release();
        }
        // The virtual recorder is recycled, but the field still refers to it.
        if (virtualRecorder != null) virtualRecorder.recycle();
        recordMode = -1;
    }

    public boolean isSoundEnabled() {
        return engine != null && engine.isSoundEnabled();
    }

    /**
     * 人脸追踪.
     *
     * @return Value is true if tracking.
     * @see #setFaceTracking(boolean)
     */
    public boolean isFaceTracking() {
        return engine != null && engine.isFaceTracking();
    }

    /**
     * auto focus.
     *
     * @return Value is true if autoFocus
     */
    public boolean isAutoFocusing() {
        return engine != null && engine.isAutoFocusing();
    }

    /**
     * The flash on.
     *
     * @return Value is true if flash on.
     */
    public boolean isFlashOn() {
        return engine != null && engine.isFlashOn();
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    // Modes 0 and 3 ask the camera engine and mode 2 asks the virtual recorder. Mode -1, or a
    // missing source, gives false.
    public boolean canStartRecord() {
        if (recordMode == 0 || recordMode == 3) {
            return engine != null && engine.isReady();
        }
        if (recordMode == 2) {
            return virtualRecorder != null && virtualRecorder.isReady();
        }
        return false;
    }

    public boolean canStopRecord() {
        // In camera modes stopping needs both readiness and the engine's own canStop. A null
        // engine falls through to false.
        if ((recordMode == 0 || recordMode == 3) && engine != null) {
            return canStartRecord() && engine.canStop();
        }
        if (recordMode == 2) {
            return virtualRecorder != null && virtualRecorder.canStop();
        }
        return false;
    }

    public long getRecordTimeMs() {
        return recordTimeMs;
    }

    // Creates the controller on first use. Each call also binds it to the current engine's preview
    // util, so the controller follows an engine recreated by attachView.
    public MusicController getMusicController() {
        if (musicController == null) {
            musicController = new MusicController();
        }
        if (engine != null) {
            final RecorderPreviewUtil previewUtil = engine.getPreviewUtil();
            musicController.setPreviewUtil(previewUtil);
        }
        return musicController;
    }

    /**
     * 播放中.
     *
     * @return Value is true if music playing.
     * @see #setMusic(Music)
     */
    public boolean isMusicPlaying() {
        // May create the music controller as a side effect.
        return getMusicController().isPlaying();
    }

    /**
     * @return status code, or -28 when the recorder is not ready or is encoding
     */
    public int getStatusCode() {
        // -28 covers three cases: no engine, an engine not ready, and an engine busy encoding.
        // Only otherwise is the engine's own status returned.
        return (engine == null || !engine.isReady() || engine.isEncoding()) ? -28 : engine.getStatus();
    }

    IRecorderEncodeDataCallBack getEncodeDataCallback() {
        return encodeDataCallback;
    }

    public boolean isBeautifyEnabled() {
        return getSettings().isEnableBeautify();
    }

    int getMode() {
        return recordMode;
    }

    /**
     * @return Read the minimum exposure compensation Value.
     */
    public int getMinExposureCompensation() {
        // Returns 0 when no engine or no camera is open. The same holds for the maximum below.
        if (engine != null && engine.getCamera() != null)
            return engine.getCamera().getMinExposureCompensation();
        return 0;
    }

    ExtraDrawFrameListener getDrawFrameListener() {
        return drawFrameListener;
    }

    // Only the camera engine is told to stop, and nothing happens without one.
    public void stopRecord() {
        if (engine != null) {
            engine.stopRecord();
        }
    }

    public boolean isDrawing() {
        return engine != null && engine.isDrawing();
    }

    public List<String> getOutputPaths() {
        return engine != null ? engine.getOutputPaths() : null;
    }

    public boolean isRecordPaused() {
        // While an engine exists its markRecordStartedOrPaused result is returned, and the virtual
        // source is only asked when engine is null.
        if (engine != null) {
            return engine.markRecordStartedOrPaused();
        }
        if (recordMode == 2 && virtualRecorder != null)
            return virtualRecorder.isRecordPaused();
        return false;
    }

    // When a recording could start, the reset is only flagged and carried out from
    // notifyRecordEnd. Otherwise the limit becomes 0 at once and the engine resets its timer. If
    // canStartRecord is still true when notifyRecordEnd calls back, the flag is set again.
    public void resetRecordTime() {
        if (canStartRecord()) {
            pendingRecordTime = true;
        } else {
            recordTimeMs = 0L;
            if (engine != null) {
                engine.resetRecordTime();
            }
        }
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean hasOsd() {
        return osdBuilder != null;
    }

    IRecorderTextureCallBack getTextureCallback() {
        return textureCallback;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public int getMaxExposureCompensation() {
        if (engine != null && engine.getCamera() != null) {
            return engine.getCamera().getMaxExposureCompensation();
        }
        return 0;
    }

    /**
     * 是否支持曝光锁.
     *
     * @return Value is true if supported.
     */
    public boolean isExposureLockSupported() {
        return engine != null && engine.getCamera() != null && engine.getCamera().isAutoExposureLockSupported();
    }

    /**
     * @return -1 unless the recorder is ready and encoding
     */
    public int getFocusMode() {
        // Returns the engine's focus mode only while the engine is ready and encoding, and -1
        // otherwise.
        return (engine != null && engine.isReady() && engine.isEncoding()) ? engine.getFocusMode() : -1;
    }

    // Creates the instance on the first call, and later calls return that same object.
    public static RecorderManager getInstance() {
        if (instance == null) {
            instance = new RecorderManager();
        }
        return instance;
    }

    /**
     * 设置曝光锁.
     *
     * @param enabled True to lock, false to unlock.
     * @return True, if the exposure lock was set successfully.
     */
    public boolean setExposureLock(boolean enabled) {
        return engine != null && engine.setExposureLock(enabled);
    }

    // Called from the recording side. The end event is posted to the main thread, and then any
    // reset deferred by resetRecordTime is carried out.
    void notifyRecordEnd(final int code, final String path) {
        if (recordCallback != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null)
                        recordCallback.onRecordEnd(code, path);
                }
            });
        }
        // The flag is cleared before the call, so resetRecordTime may set it again if a recording
        // can still start.
        if (pendingRecordTime) {
            pendingRecordTime = false;
            resetRecordTime();
        }
    }

    /**
     * 设置是否启用全局音频.
     *
     * @param audioOn true to enable
     * @return false without a camera view
     * @see #isCameraReady()
     */
    public boolean setAudioEnabled(boolean audioOn) {
        return engine != null && engine.setAudioEnabled(audioOn);
    }

    /**
     * 人脸跟踪.
     *
     * @param enabled set true to enable face tracking
     */
    public boolean setFaceTracking(boolean enabled) {
        return engine != null && engine.setFaceTracking(enabled);
    }

    // Stored in settings, which reset leaves alone, and also forwarded to a live engine.
    public void setBeautyEnabled(boolean beautifyEnabled) {
        getSettings().setEnableBeautify(beautifyEnabled);
        if (engine != null)
            engine.setBeautyEnabled(beautifyEnabled);
    }

    // Only stores the flag locally. With an engine, the engine's audio source is attached to the
    // music controller, which is created if needed.
    public void setSoundEnabled(boolean audioOn) {
        this.audioOn = audioOn;
        if (engine != null)
            getMusicController().attachSource(engine.getAudioSource());
    }

    // Unlike dispatchRecordBegin, the callback is posted to the main thread. A status of 1 or more
    // marks the engine as started straight away on the caller's thread, before the callback runs.
    void postRecordBegin(final int status, final String key) {
        if (recordCallback != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null)
                        recordCallback.onRecordBegin(status, key);
                }
            });
        }
        if (status >= 1 && engine != null) {
            engine.markRecordStarted();
        }
    }

    // Shares notifyPrepared's path, so cached output path, zoom and filters are pushed again and
    // onPrepared is posted with a null texture.
    void notifyRecordStatus(int status, String key) {
        notifyPrepared(status, key, null);
    }

    /**
     * Init the recorder.
     */
    public boolean initRecorder(Context context, String appKey, String appSecret, String licence,
                                String returnHost, boolean rgbaReader) {

        try {
            // A failure here returns before any other setup runs, leaving appContext unset.
            AssetCopier.copy(context, new File(licence));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
        // Keeping the application context rather than an Activity avoids holding on to a
        // short-lived screen from this static singleton.
        CoreUtils.init(appContext = context.getApplicationContext());
        CpuInfoReader.readCpuAllInfo();
        // The native library load and ExImageReader init are skipped in RGBA reader mode and on
        // API levels below the checked ones. The three native_init calls after them always run.
        if (CoreUtils.hasJellyBean() && !rgbaReader) {
            NativeLibLoader.load(context, null);
        }
        if (CoreUtils.hasKitKat() && !rgbaReader) {
            ExImageReader.native_init();
        }
        RecorderPreviewUtil.native_init();
        Recorder.native_init();
        RecordMediaPlayer.native_init();

        return initAuth(appKey, appSecret, returnHost);
    }

    /**
     * 给已录制的视频加密.
     *
     * @param path 待加密的视频文件路径
     * @return result code
     * @see #isEncrypted(String)
     */
    public int encryptVideo(String path) {
        // Returns the native result code unchanged.
        return Recorder.apiRDVideoEncypt(path);
    }

    // Cached so notifyPrepared can apply it to an engine that is prepared later.
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        if (engine != null)
            engine.setOutputPath(outputPath);
    }

    // Calls the callback synchronously on the caller's thread and, unlike postRecordBegin, does
    // not mark the engine as started.
    void dispatchRecordBegin(int status, String key) {
        if (recordCallback != null) {
            recordCallback.onRecordBegin(status, key);
        }
    }

    // The mode is stored before anything else, so even a false return keeps it for a later source.
    // The return is false only when neither a camera engine nor a mode-2 virtual source exists.
    public boolean setFlashMode(int mode) {
        flashMode = mode;
        if (engine == null) {
            if (recordMode == 2 && virtualRecorder != null) {
                virtualRecorder.refreshCamera();
                return true;
            }
            return false;
        }
        engine.refreshCamera();
        return true;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * 设置静音控制.
     *
     * @param value Set true to silence.
     * @return True if silence is set successfully; otherwise false.
     * @see #isPreviewing()
     * @see #setSoundEnabled(boolean)
     */
    public boolean setMuted(boolean value) {
        return engine != null && engine.setMuted(value);
    }

    /**
     * @param path LUT图片路径
     * @return true 加载成功
     */
    public boolean applyLut(String path) {
        return engine != null && engine.applyLut(path);
    }

    // Takes a key issued by resolvePath. An empty or unknown key returns false, and otherwise both
    // the forward and reverse entries are removed.
    public boolean removeFilterPath(String id) {
        if (TextUtils.isEmpty(id) || !filterPaths.containsKey(id))
            return false;
        String key = filterPaths.get(id);
        filterPaths.remove(id);
        // The value stored under the id is the original path, and its hashCode is the index into
        // hashToKey.
        if (key != null && !TextUtils.isEmpty(key))
            hashToKey.remove(key.hashCode());
        return true;
    }

    /**
     * 设置可录制时长.
     */
    public RecorderManager setRecordTime(float second) {
        recordTimeMs = (long) (second * 1000.0f);
        if (recordTimeMs == 0L) {
            resetRecordTime();
        } else {
            if (engine != null) {
                engine.updateRecordTime();
            }
        }
        return this;
    }

    /**
     * 设置是否绘制.
     *
     * @param value the drawEnabled to set
     */
    public void setDrawEnabled(boolean value) {
        // The camera engine takes precedence, and the virtual source is used only when there is no
        // engine and the mode is 2.
        if (engine != null) {
            engine.setDrawEnabled(value);
        } else if (recordMode == 2 && virtualRecorder != null) {
            virtualRecorder.setDrawEnabled(value);
        }
    }

    // Always posts, but the runnable only reaches callbacks that also implement
    // IRecorderCallBackShot, checked at run time.
    void postScreenShot(final int status, final String fileName) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null && recordCallback instanceof IRecorderCallBackShot)
                    ((IRecorderCallBackShot) recordCallback).onScreenShot(status, fileName);
            }
        });
    }

    /**
     * 设置相机曝光补偿.
     *
     * @param value Exposure compensation
     * @return True if the call is valid.
     */
    public boolean setExposureCompensation(int value) {
        // The value is stored first so a later engine can start from it. Without an engine the
        // call reports true. With one, the result is CameraUtils' answer for the engine's camera
        // index.
        getSettings().setExposureCompensation(value);
        if (engine != null)
            return CameraUtils.setExposureCompensation(engine.getCameraIndex(), value);
        return true;
    }

    // Posted to the main thread, and the null check is repeated when the runnable runs.
    void postCameraEvent(final int event, final String info) {
        if (recordCallback != null && uiHandler != null)
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onCamera(event, info);
                    }
                }
            });
    }

    /**
     * 添加淡入淡出渲染特效.
     *
     * @param effect 淡渐特效对象
     * @return true 运行成功
     */
    public boolean addBlendEffect(BlendEffectObject effect) {
        return engine != null && engine.addBlendEffect(effect);
    }

    // Returns the native result code unchanged.
    public int isEncrypted(String input) {
        return Recorder.apiIsRDEncyptVideo(input);
    }

    /**
     * 设置是否输出调试日志.
     *
     * @param debugEnabled true to enable debug logging
     */
    public void setDebugEnabled(boolean debugEnabled) {
        // Mirrors the flag into LogUtil, so debug logging is switched process-wide.
        this.debugEnabled = debugEnabled;
        LogUtil.enableDebug(debugEnabled);
    }

    /**
     * 美颜强度.
     * <p>
     * 注：取值范围为[0,1000]
     *
     * @param progress the progress to set
     */
    public boolean setBeautyLevel(int progress) {
        // Clamped to [0, 1000]: 1200 becomes 1000 and -5 becomes 0. The level is stored even when
        // the method returns false for lack of a source.
        this.beautyLevel = Math.max(0, Math.min(progress, 1000));
        if (engine == null) {
            if (recordMode == 2 && virtualRecorder != null) {
                virtualRecorder.applyBeautyLevel();
                return true;
            }
            return false;
        }
        engine.applyBeautyLevel();          //美颜
        return true;
    }

    /**
     * 添加粒子特效渲染.
     *
     * @param particle 粒子特效
     * @return true 运行成功
     */
    public boolean addParticle(Particle particle) {
        return engine != null && engine.addParticle(particle);
    }

    /**
     * 申请预览权限.
     *
     * @param context Activity
     */

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Context context, int[] p, boolean rgbaReader) {
        // The engine is built only when the camera permission is already granted, and nothing here
        // asks the user for it. On denial the app's callback gets -101 and engine stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean ret = false;
            StringBuilder sb = new StringBuilder();
            sb.append("Request permission ");
            // Only CAMERA is checked, and the message names just that permission.
            if (MiscUtils.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                sb.append(Manifest.permission.CAMERA);
                ret = true;
            }
            if (ret) {
                if (recordCallback != null) {
                    recordCallback.onPermissionFailed(-101, sb.toString());
                }
            } else {
                engine = new RecorderEngine(context, p, rgbaReader);
            }
        } else {
            // Below Android M permissions are granted at install time, so the engine is built
            // directly.
            engine = new RecorderEngine(context, p, rgbaReader);
        }
        // Texture flags may have been set before this engine existed, so they are pushed to it
        // here. Without an engine this only rewrites the same values.
        updateTexture(hasTexture, textureMode);
    }

    /**
     * 添加视觉特效渲染.
     *
     * @param effect 滤镜对象
     * @return True 运行成功
     * @see RecorderFilterEffectCtrl
     */
    public boolean addEffect(EffectInfo effect) {
        return engine != null && engine.addEffect(effect);
    }

    /**
     * 添加背景音乐.
     *
     * @param audio 音频对象
     * @return true 运行成功
     */
    public boolean addMusic(Music audio) {
        return getMusicController().addMusic(audio);
    }

    /**
     * 关联到视图级上.
     *
     * @param parent Parent view
     */
    public void attachView(ViewGroup parent, boolean rgbaReader, IRecorderCallBack callback) {
        // A null parent throws NullPointerException with the given message before any state
        // changes.
        Objects.requireNonNull(parent, "Invalid parent.");
        recordCallback = callback;
        parentView = parent;
        if (engine != null) {
            engine.release();
            engine = null;
        }
        parent.removeAllViews();

        // Passes the parent's current size. Before the parent has been laid out both values are 0.
        requestPermissions(parentView.getContext(), new int[]{parentView.getWidth(), parentView.getHeight()}, rgbaReader);
        if (engine != null)
            parent.addView(engine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        // The mode is set even when the permission check left engine null. canStartRecord then
        // stays false.
        if (callback instanceof IRecorderExtSourceCallBack) {
            recordMode = 3;
        } else {
            recordMode = 0;
        }
    }

    /**
     * 放入自定义渲染刷新任务.
     *
     * @param r 绘制线程
     * @return 运行成功 true
     */
    public boolean queueEvent(Runnable r) {
        // Returns false without an engine, in which case the task is not run or kept.
        if (engine != null) {
            engine.queueEvent(r);
            return true;
        }
        return false;

    }

    public void setInfoCallback(IRecorderInfoCallBack infoCallBack) {
        this.infoCallback = infoCallBack;
    }

    // Delivered synchronously on the caller's thread, unlike the posted record callbacks.
    void dispatchInfo(int what, int extra, Object object) {
        if (infoCallback != null)
            infoCallback.onInfo(what, extra, object);
    }

    public void setRotation(int rotate) {
        if (engine != null)
            engine.setRotation(rotate);
    }

    public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        if (engine != null)
            engine.setSkinBeauty(skinBeauty);
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
        if (engine != null)
            engine.setFaceAdjustment(faceAdjustment);
    }

    public void setFaceAdjustmentExtra(VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra) {
        if (engine != null)
            engine.setFaceAdjustmentExtra(faceAdjustmentExtra);
    }

    public void setZoomHandler(ICameraZoomHandler zoomListener) {
        if (engine != null)
            engine.setZoomHandler(zoomListener);
    }

    /**
     * "none" clears the current setting.
     *
     * @param effectName filterName
     */
    public void setEffectName(String effectName) {
        // Only "none", in any letter case, does anything: it clears the engine's output path. The
        // cached outputPath is left as it was.
        if (engine != null) {
            if ("none".equalsIgnoreCase(effectName)) {
                engine.setOutputPath(null);
            }
        }
    }

    /**
     * 设置录制过程中摄像机变焦量.
     *
     * @param value 0~1
     */
    public void setZoomLevel(float value) {
        // Clamped to [0, 1], so 1.5 becomes 1 and -0.2 becomes 0. The clamped value is cached for
        // notifyPrepared.
        this.zoomLevel = Math.max(0f, Math.min(value, 1f));
        if (engine != null)
            engine.setZoomLevel(zoomLevel);
    }

    /**
     * 添加/开启视觉滤镜.
     *
     * @param filterConfig 滤镜配置
     */
    public void setFilterConfig(VisualFilterConfig filterConfig) {
        // Clears the cached output path, so the next notifyPrepared sends null to setOutputPath.
        outputPath = null;
        if (engine != null)
            engine.setFilterConfig(filterConfig);
    }

    public void setFilterConfigs(List<VisualFilterConfig> filterConfigs) {
        this.filterConfigs = filterConfigs;
        if (engine != null)
            engine.setFilterConfigs(filterConfigs);
    }

    /**
     * 设置最终输出分辨率.
     *
     * @param width
     * @param height
     * @param fps
     */
    public void setFrameSize(int width, int height, double fps) {
        // Not cached; with no engine the size is dropped.
        if (engine != null)
            engine.setFrameSize(width, height, fps);
    }

    // Only appKey is tested for emptiness, and appSecret is passed through as given.
    private boolean initAuth(String apkKey, String apkSecret, String returnHost) {
        if (TextUtils.isEmpty(apkKey)) {
            Log.e("RecorderCore", "appkey or appSecret is null");
            return false;
        }
        // A full init runs when no return host is given or the main auth is not yet initialised.
        // Otherwise only the host is passed to initOther.
        if (TextUtils.isEmpty(returnHost) || (!AlvaZaAuth.isMainIsInited()))
            AlvaZaAuth.init(appContext, apkKey, apkSecret, returnHost);
        else
            AlvaZaAuth.initOther(returnHost);
        return true;
    }

    public void setOsdBuilder(OSDBuilder builder) {
        // Only stored here; hasOsd reports whether one is set.
        this.osdBuilder = builder;
    }

    /**
     * 设置水印
     *
     * @param watermark Watermark
     */
    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
        if (engine != null)
            engine.updateWatermark();
    }

    /**
     * 设置{@link RecorderConfig}配置，包含视频配置.
     *
     * @param recorderConfig 配置
     */
    @SuppressWarnings("deprecation")
    public void applyConfig(RecorderConfig recorderConfig) {
        // Copies the config into settings, caps the frame rate at 30 (60 becomes 30, 24 stays 24),
        // then picks a default size. On API 18+ a non-square request defaults to 1280x720 on API
        // 19+ and 640x480 otherwise, and a square one to 1280x960, before the requested size is
        // set. Below API 18 the default is 1280x960 and the config keeps its own current size.
        if (recorderConfig == null)
            return;
        final RecorderSettings settings = getSettings();
        settings.applyChange(recorderConfig);
        final int fr = recorderConfig.getVideoFrameRate();
        settings.setVideoFrameRate(Math.min(30, fr));

        final int width = recorderConfig.getVideoWidth(), height = recorderConfig.getVideoHeight();
        final VideoConfig2 config = settings.getVideoConfiguration();
        if (CoreUtils.hasJELLY_BEAN_MR2()) {
            if (height != width) {
                if (CoreUtils.hasKitKat()) {
                    config.setDefaultSize(1280, 720);
                } else {
                    config.setDefaultSize(640, 480);
                }
            } else {
                config.setDefaultSize(1280, 960);
            }
            config.setSize(width, height);
        } else {
            config.setDefaultSize(1280, 960);
            config.setSize(config.getWidth(), config.getHeight());
        }
        // Hardware encoding is switched off when the key frame time is 0 and the device lacks
        // all-keyframe support. Otherwise it needs both API 18+ and the config's own flag.
        if (settings.getKeyFrameTime() == 0 && !DeviceSupportUtils.checkSupportAllKeyFrame()) {
            settings.setEnableHW(false);
        } else {
            settings.setEnableHW(CoreUtils.hasJELLY_BEAN_MR2() && recorderConfig.isEnableHW());
        }
    }

    // Nothing is posted when no callback is registered, and the check is repeated when the
    // runnable runs.
    void postRecordFailed(final int error, final String msg) {
        if (recordCallback != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onRecordFailed(error, msg);
                    }
                }
            });
        }
    }

    /**
     * 设置视频帧数据回调.
     * <p>
     * <em>取消硬件编码并开启录制视频</em>
     */
    public void setEncodeDataCallback(IRecorderEncodeDataCallBack encodeDataCallback) {
        // Turns hardware encoding off, keeps the callback, and starts a recording straight away
        // with a fixed marker string as path, an empty audio path and a rate of 1.
        getSettings().setEnableHW(false);
        this.encodeDataCallback = encodeDataCallback;
        startRecord("PATH_FUN_MIXAUDIO", "", 1d);
    }

    /**
     * 开启/恢复工作.
     *
     * @param path             输出视频路径
     * @param audioPath        MixAudio后的结果音频
     * @param preferSampleRate 取值范围 0.1 ~ 10
     */
    public void startRecord(String path, String audioPath, double preferSampleRate) {
        // The rate is clamped to [0.1, 10], so 20 becomes 10 and 0 becomes 0.1. In camera modes a
        // RecorderException reaches the app through onRecordFailed and ErrorReporter, while other
        // exceptions go only to ErrorReporter.
        preferSampleRate = Math.max(0.1d, Math.min(10.0d, preferSampleRate));
        if (recordMode == 0 || (recordMode == 3 && engine != null)) {
            try {
                // The camera engine gets "" instead of null. The virtual source receives audioPath
                // as given.
                if (audioPath == null)
                    audioPath = "";
                // Reattaches the current engine audio source to the music controller before the
                // recording starts.
                setSoundEnabled(audioOn);
                engine.startRecord(path, audioPath, preferSampleRate);
            } catch (RecorderException e) {
                postRecordFailed(e.getCode(), e.getMessage());
                ErrorReporter.report(e);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        } else if (recordMode == 2 && virtualRecorder != null) {
            try {
                // For the virtual source a RecorderException is forwarded to the callback only,
                // and is not sent to ErrorReporter.
                virtualRecorder.startRecord(path, audioPath, preferSampleRate);
            } catch (RecorderException e) {
                if (recordCallback != null)
                    postRecordFailed(e.getCode(), e.getMessage());
            }
        }
    }

    /**
     * 自动调焦.
     */
    public void autoFocus(int x, int y, AutoFocusCallback cb, boolean withAreaBound) {
        // The first engine argument is always false here.
        if (engine != null)
            engine.autoFocus(false, x, y, cb, withAreaBound);
    }

    /**
     * 拍照.
     *
     * @param path            输出路径
     * @param originalPath    原图输出路径
     * @param compressQuality 压缩率，取值 20~100
     * @param callback        Callback
     */
    public boolean shotPicture(boolean flag, String path, String originalPath, int maxSide, int liveThreshold, int compressQuality, Callback callback) {
        // Rejects the request when there is no engine, when both output paths are empty, or while
        // a shot is in progress. Quality is clamped to [20, 100], so 10 becomes 20 and 150 becomes
        // 100.
        if (engine == null)
            return false;
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(originalPath)) {
            Log.e("RecorderCore", "shotPicture: path is null && originalPath is null");
            return false;
        }
        if (engine.isShooting())
            return false;
        return engine.shotPicture(flag, path, originalPath, maxSide, liveThreshold, Math.min(100, Math.max(20, compressQuality)), callback);
    }

    // A busy engine is reported through the callback as -7 as well as by returning false. Once
    // handed to the engine the method returns true regardless of the shot's outcome.
    public boolean shotPicture(boolean flag, final ShotPictureCallBack callback) {
        if (engine == null || callback == null)
            return false;
        if (engine.isShooting()) {
            callback.onShotFailed(-7, "shooting...");
            return false;
        }
        engine.shotPicture(flag, callback);
        return true;
    }

    /**
     * 重新应用已保存的设置并通知准备完成.
     *
     * @param statusCode 相机状态
     * @param key        状态相对应的字符
     * @param texture    纹理对象
     */
    void notifyPrepared(int statusCode, final String key, SurfaceTexture texture) {
        // Pushes the cached output path, zoom and filter list through their setters, which forward
        // them to the engine and clamp zoom again. Then onPrepared is posted, and callbacks that
        // implement IRecorderExtSourceCallBack also receive the texture.
        setOutputPath(outputPath);
        setZoomLevel(zoomLevel);
        setFilterConfigs(filterConfigs);
        if (recordCallback != null && uiHandler != null)
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null)
                        if (recordCallback instanceof IRecorderExtSourceCallBack) {
                            ((IRecorderExtSourceCallBack) recordCallback).onPrepared(statusCode, key, texture);
                        } else
                            recordCallback.onPrepared(statusCode, key);
                }
            });
    }

    // Message.what is always 1. The extra parameter becomes arg1 and the parameter named what
    // becomes arg2, so the handler calls onGetRecordStatus(extra, what, 0).
    void sendStatusMessage(int extra, int what) {
        uiHandler.obtainMessage(1, extra, what).sendToTarget();
    }

    public void setPreviewCallback(IRecorderPreivewCallBack callback) {
        previewCallback = callback;
    }

    // hasTexture follows whether the callback is non-null, and update becomes textureMode.
    public void setTextureCallback(IRecorderTextureCallBack callBack, boolean update) {
        this.textureCallback = callBack;
        updateTexture(textureCallback != null, update);
    }

    // Shares the texture flags with setTextureCallback, and the latest call wins. For example,
    // setTextureCallback(cb, true) followed by setDrawFrameListener(null, false) leaves hasTexture
    // false, so isTextureReady returns false even though cb is set.
    public void setDrawFrameListener(ExtraDrawFrameListener listener, boolean singleThread) {
        this.drawFrameListener = listener;
        updateTexture(drawFrameListener != null, singleThread);
    }

    // Caches both flags so requestPermissions can pass them to an engine built later.
    private void updateTexture(boolean hasTexture, boolean textureMode) {
        this.hasTexture = hasTexture;
        this.textureMode = textureMode;
        if (engine != null)
            engine.updateTexture(hasTexture, textureMode);
    }

    // The callback is replaced in every case. Only modes -1 and 2 get a new virtual source.
    // Otherwise a camera source is active: status -202 goes out through notifyRecordStatus, which
    // also reapplies cached settings and posts onPrepared, and null is returned.
    public IRecorderSourceCustom createSource(Context context, VirtualVideoView anchor, IRecorderCallBack callback) {
        recordCallback = callback;
        IRecorderSourceCustom custom = null;
        if (recordMode == -1 || recordMode == 2) {
            recordMode = 2;
            custom = virtualRecorder = new VirtualRecorder(anchor);
        } else {
            notifyRecordStatus(-202, "Camera source prepared.");
        }
        return custom;
    }

    public boolean setSource(VirtualVideoView view, IRecorderCallBack callback) {
        // True only when a virtual source was created; a null view gives false without touching
        // state.
        return view != null && createSource(view.getContext(), view, callback) != null;
    }

    /**
     * 音乐滤波器.
     *
     * @param musicFilterType MusicFilterType
     */
    public void setMusicFilter(MusicFilterType musicFilterType) {
        // Stored for getMusicFilterType. The active source is asked to refresh so it can pick up
        // the new value.
        this.musicFilter = musicFilterType;
        if (engine != null)
            engine.refreshCamera();
        else if (recordMode == 2 && virtualRecorder != null)
            virtualRecorder.refreshCamera();
    }

    // Turns a file or asset path into a short numeric key cached in both maps. For example, the
    // first readable path gets "111" and the next new one "112". Empty paths, unreadable or empty
    // files and any IOException give null, and the stream is closed in finally.
    public String resolvePath(Context context, String path) {
        InputStream is = null;
        try {
            if (TextUtils.isEmpty(path))
                return null;
            // A path seen before returns its existing key without opening anything.
            if (!TextUtils.isEmpty(hashToKey.get(path.hashCode()))) {
                return hashToKey.get(path.hashCode());
            }

            if (path.startsWith("asset://") && context != null) {
                String tempPath = path.startsWith("asset:///") ?
                        path.replace("asset:///", "") :
                        path.replace("asset://", "");
                is = context.getAssets().open(tempPath);
            } else
                is = new FileInputStream(path);
            // available() is 0 for an empty file, so empty resources get no key and the method
            // returns null.
            if (is.available() > 0) {
                String key = String.valueOf(filterPaths.size() + 111);
                filterPaths.put(key, path);
                hashToKey.put(path.hashCode(), key);
                return key;
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * 录制过程中 可以动态添加AE片段.
     *
     * @param aeFragmentInfo AE片段信息
     * @param parameters     片段动画特效
     * @return null without a camera view
     * @see #setDrawFrameListener(ExtraDrawFrameListener, boolean)
     */
    public RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo aeFragmentInfo, RecorderAEFragmentCtrl.Parameters parameters) {
        // Returns null when no camera view is attached, and the same holds for the other add and
        // get control methods below.
        return engine != null ? engine.addAEFragment(aeFragmentInfo, parameters) : null;
    }

    /**
     * @see #addAEFragment
     */
    public boolean setAEFragment(AEFragmentInfo aeFragment) {
        return engine != null && engine.setAEFragment(aeFragment);
    }

    /**
     * 录制过程中 可以动态添加媒体对象.
     *
     * @param object     媒体对象
     * @param pipChannel channel flag
     * @return 控制对象
     * @see #addAEFragment
     */
    public RecorderMediaObjectCtrl addMediaObject(MediaObject object, boolean pipChannel) {
        return engine != null ? engine.addMediaObject(object, pipChannel) : null;
    }

    public boolean setMediaObject(MediaObject object) {
        return engine != null && engine.setMediaObject(object);
    }

    public RecorderBlendEffectCtrl getBlendEffectCtrl(BlendEffectObject object) {
        if (engine != null)
            return engine.getBlendEffectCtrl(object);
        return null;
    }

    public RecorderParticleEffectCtrl getParticleEffectCtrl(Particle particle) {
        if (engine != null)
            return engine.getParticleEffectCtrl(particle);
        return null;
    }

    /**
     * @param info EffectInfo
     */
    public RecorderFilterEffectCtrl getFilterEffectCtrl(EffectInfo info) {
        // The second engine argument is always 0 here.
        if (engine != null)
            return engine.getFilterEffectCtrl(info, 0);
        return null;
    }

    public boolean setMusic(Music audio) {
        return getMusicController().setMusic(audio);
    }

    // Always returns null.
    public List<String> getPathList() {
        return null;
    }

    // Mutable pair of ints with value equality. Changing a field after the pair has gone into a
    // hash-based collection changes its hash code.
    public static class IntPair {
        public int first;
        public int second;

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof is false for null, so equals(null) returns false.
            if (!(obj instanceof IntPair))
                return false;
            IntPair another = (IntPair) obj;
            return (first == another.first && second == another.second);
        }

        @Override
        public int hashCode() {
            // For example (1, 2) hashes to 32715. Large values wrap around in int arithmetic, but
            // equal pairs still always give equal hashes.
            return first * 32713 + second;
        }
    }
}
