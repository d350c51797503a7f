/*
 * Connects the recorder's preview-byte and GL-texture callbacks to the faceunity library, and runs
 * the floating overlay, countdown and recording start on the host activity. onPreviewFrame keeps
 * the latest preview buffer. onDrawFrame swaps the selected bundle, applies beauty levels, drains
 * the queued tasks and renders through fuDualInputToTexture with the shared itemHandles array.
 * Bundles are read and created on a HandlerThread, and their handles reach itemHandles only
 * through queueTask, between frames, on the thread that draws. enableBeauty must run first: it
 * sets up the library, loads the face model, restarts the worker and sets sessionActive last;
 * destroySession and release undo this.
 */
package ixneto.beauty;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.faceunity.wrapper.faceunity;
import com.bravotra.vecameravideochanger.activity.AbstractRecordActivity;
import com.bravotra.vecameravideochanger.activity.RecorderActivity;
import com.bravotra.vecameravideochanger.api.IxnetoConfig;
import com.bravotra.vecameravideochanger.api.IxnetoInfo;
import com.bravotra.vecameravideochanger.fragment.CountDownFragment;
import com.bravotra.vecameravideochanger.fragment.MyFloatingFragment;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.api.RecorderCore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * RecorderCore registers one instance through setupCallbacks as both the preview callback and the
 * texture callback.
 */
public class IxnetoHandler implements IRecorderTextureCallBack, IRecorderPreivewCallBack {
    private static final String TAG = "IxnetoHandler";

    /**
     * When true, startWorker queues the face beautification bundle load as soon as the worker
     * thread exists.
     */
    private boolean preloadBeauty = true;

    private Context appContext;
    private IxnetoConfig ixnetoConfig;

    private void dismissCountdown(CountDownFragment fragment) {
        fragment.dismiss();
    }

    /**
     * Runs when the scroll stops in panel state 1, and at the end of the countdown.
     */
    private void triggerRecord() {
        // 仅在 RecorderActivity 中触发录制
        if (recorderActivity instanceof RecorderActivity) {
            ((RecorderActivity) recorderActivity).onRecordButtonClick();
        }
    }

    /**
     * License bytes passed to fuSetup. When they are null or empty, the native library is never
     * loaded and the panel is built as unauthorized.
     */
    private byte[] authData;

    /**
     * Only a return value of exactly 1 counts as initialized.
     */
    private boolean isLibraryInitialized() {
        return faceunity.fuIsLibraryInit() == 1;
    }

    private BeautyPanel beautyPanel;

    /**
     * Gates native setup in enableBeauty, teardown in destroySession and the bundle parameters in
     * onCameraChanged. release sets beautyPanel to null, so every later check fails.
     */
    private boolean isPanelAvailable() {
        return beautyPanel != null && beautyPanel.isReady();
    }

    /**
     * 加锁保证线程安全
     */
    private List<Runnable> pendingTasks;

    /**
     * 创建单线程
     */
    private Handler itemWorker;

    /**
     * Each call replaces both the task list and the worker. Any tasks still waiting in the old
     * list are dropped, so the rotation mode and max-humans task are queued fresh and run on the
     * next drawn frame.
     */
    private void startWorker() {
        // 创建任务队列，在渲染线程中执行.
        pendingTasks = Collections.synchronizedList(new ArrayList<Runnable>(16));

        // 创建一个 HandlerThread 对象创出来一个工作线程来处理队列.
        if (itemWorker != null) {
            // quitSafely lets messages that are already due finish and discards later ones, so
            // repeated enableBeauty calls do not leave old worker threads looping.
            itemWorker.getLooper().quitSafely();
        }
        HandlerThread itemWorkerThread = new HandlerThread("FUItemWorker");
        itemWorkerThread.start();

        // Messages sent to itemWorker run on the new thread, so file reads and
        // fuCreateItemFromPackage stay off the caller's thread.
        itemWorker = new ItemWorkerHandler(itemWorkerThread.getLooper());

        // 设置旋转模式
        faceunity.fuSetDefaultRotationMode(getRotationMode());

        // Set max humans
        setMaxHumans2(maxHumans);

        if (preloadBeauty) {
            itemWorker.sendEmptyMessage(ITEM_BEAUTY_CREATE);
        }
    }

    /**
     * Loads bundles on the worker thread but never writes itemHandles itself. Each result is
     * wrapped in a task, which applyBeautyParams runs on the thread that draws frames.
     */
    class ItemWorkerHandler extends Handler {

        ItemWorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case ITEM_BEAUTY_CREATE: {
                    // 创建 face beauty 句柄.
                    final int handle = loadItem(appContext, "ixneto/graphics/face_beautification.bundle");
                    // A handle of zero or below means the read or the item creation failed.
                    // Nothing is queued, so slot 0 keeps the item it already had.
                    if (handle <= 0) {
                        Log.w(TAG, "create face beauty item failed: " + handle);
                        break;
                    }

                    queueTask(new Runnable() {
                        @Override
                        public void run() {
                            // Destroys any previous beauty item before storing the new one. This
                            // task runs after the current frame's parameter step, so setting
                            // paramsDirty makes the panel's levels reach the new item on the
                            // following frame.
                            if (itemHandles[0] > 0) {
                                faceunity.fuDestroyItem(itemHandles[0]);
                                itemHandles[0] = 0;
                            }
                            itemHandles[0] = handle;
                            paramsDirty = true;
                        }
                    });
                }
                break;
                // message.obj carries the path that onDrawFrame sent.
                case ITEM_BUNDLE_CREATE: {
                    // 创建 item 句柄.
                    final int handle = loadItem(appContext, (String) message.obj);
                    // The result is stored without a check. When it is 0, slot 1 stays 0, and
                    // onDrawFrame requests the same path again on a later frame.
                    queueTask(new Runnable() {
                        @Override
                        public void run() {
                            if (itemHandles[1] > 0) {
                                faceunity.fuDestroyItem(itemHandles[1]);
                                itemHandles[1] = 0;
                            }
                            itemHandles[1] = handle;
                        }
                    });
                }
                break;
                case ITEM_ANIMOJI_3D_CREATE: {
                    // Fills slot 3 through createItemFromAsset, which reads the file the same way
                    // loadItem does but logs nothing itself.
                    final int handle = createItemFromAsset("ixneto/graphics/fxaa.bundle");
                    if (handle <= 0) {
                        com.alvaza.utils.Log.w(TAG, "create Animoji3D item failed: " + handle);
                        break;
                    }
                    queueTask(new Runnable() {
                        @Override
                        public void run() {
                            if (itemHandles[3] > 0) {
                                faceunity.fuDestroyItem(itemHandles[3]);
                                itemHandles[3] = 0;
                            }
                            itemHandles[3] = handle;
                        }
                    });
                }
                default:
                    break;
            }

        }
    }

  /**
   * 加载道具包，返回道具句柄
   */
  private int loadItem(Context context, String bundlePath) {
    // For an empty path or an unreadable file this returns 0 without calling the library.
    // Otherwise it returns whatever fuCreateItemFromPackage gives.
    int handle = 0;
    if (!TextUtils.isEmpty(bundlePath)) {
      byte[] itemData = readFileBytes(bundlePath);
      if (itemData != null) {
        handle = faceunity.fuCreateItemFromPackage(itemData);
      }
    }

    Log.d(TAG, "loadItem. bundlePath: " + bundlePath + ", itemHandle: " + handle);
    return handle;
  }

    /**
     * 释放所有 AI 模型
     */
    private void releaseAllAiModels() {
        // releaseAiModel checks each type before releasing it, so types that are not loaded are
        // skipped.
        releaseAiModel(2);
        releaseAiModel(4);
        releaseAiModel(8);
        releaseAiModel(1024);
        releaseAiModel(32768);
    }

    /**
     * The constructor's context is cast to this type, so constructing with any other kind of
     * Context throws ClassCastException.
     */
    private AbstractRecordActivity recorderActivity;

    @Override
    public int onDrawFrame(int texture, float[] fMatrix, int timeStamp) {
        // With no session, while frames are skipped, or before any preview bytes arrive, the input
        // texture is returned unchanged.
        if (!sessionActive) {
            return texture;
        }

        if (skipFrames) {
            return texture;
        }

        if (previewData == null) {
            return texture;
        }

        // The local copy is what the isAndroid parameter call below uses, even if a task drained
        // in applyBeautyParams replaces slot 1 during this frame.
        int bundleHandle = itemHandles[1];
        // 当配置文件与上次不一致，先卸载.
        if (!loadedBundlePath.equals(pendingBundlePath)) {
            // Example: picking path B while A is loaded destroys A's handle here and marks B as
            // loaded, so the next check finds slot 1 empty and asks the worker for B.
            if (bundleHandle != 0) {
                faceunity.fuDestroyItem(bundleHandle);
                itemHandles[1] = 0;
                bundleHandle = 0;
            }
            // loadedBundlePath records which path was chosen, not that the load finished; the
            // handle arrives later through a queued task.
            loadedBundlePath = pendingBundlePath;
        }

        // 加载新的 item 然后渲染.
        if (!TextUtils.isEmpty(pendingBundlePath) && itemHandles[1] == 0 && bundleReady) {
            // This branch repeats on every frame while slot 1 is 0, so removing the unprocessed
            // requests first keeps them from piling up in the worker queue.
            itemWorker.removeMessages(ITEM_BUNDLE_CREATE);
            itemWorker.sendMessage(
                    Message.obtain(itemWorker, ITEM_BUNDLE_CREATE, pendingBundlePath));
        }

        faceunity.fuItemSetParam(bundleHandle, "isAndroid", 1.0);

        applyBeautyParams();

        // The timeStamp argument is read as a camera flag: 1 passes flag 1 to the library, and any
        // other value passes 0.
        boolean isFrontCamera = timeStamp == 1;
        // frameIndex goes up by one for each rendered frame. It is reset to 0 by onCameraChanged,
        // enableBeauty and setSkipFrames(false). The whole itemHandles array is passed, and unused
        // slots hold 0.
        return faceunity.fuDualInputToTexture(previewData, texture, isFrontCamera ? 1 : 0,
                previewWidth, previewHeight, frameIndex++, itemHandles);
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Keeps a reference to the latest buffer and its size for the next onDrawFrame.
        // enableBeauty and release set it to null, so drawing waits for a new frame.
        previewWidth = width;
        previewHeight = height;
        previewData = data;
    }

    /**
     * Runs once per drawn frame. The four panel levels are pushed only when paramsDirty is set and
     * a beauty item exists; then every queued task runs, oldest first.
     */
    private void applyBeautyParams() {
        // 美颜参数.
        final int beautyHandle = itemHandles[0];
        // While slot 0 is still empty the flag stays set, so the levels are applied on the first
        // frame after the item arrives.
        if (paramsDirty && beautyHandle > 0) {
            // 颜色级别.
            faceunity.fuItemSetParam(beautyHandle, "color_level", beautyPanel.getColorLevel());
            // 模糊级别.
            faceunity.fuItemSetParam(beautyHandle, "blur_level", beautyPanel.getBlurLevel());
            // 脸部的瘦度.
            faceunity.fuItemSetParam(beautyHandle, "cheek_thinning", beautyPanel.getCheekThinning());
            // 眼睛的大小.
            faceunity.fuItemSetParam(beautyHandle, "eye_enlarging", beautyPanel.getEyeEnlarging());

            paramsDirty = false;
        }

        // process queued tasks.
        while (!pendingTasks.isEmpty()) {
            // Tasks are taken one at a time from the synchronized list, so a task added by another
            // thread during the drain also runs in this loop.
            Runnable task = pendingTasks.remove(0);
            task.run();
        }
    }

    public void queueTask(Runnable task) {
        // Tasks queued before startWorker first creates the list are dropped.
        if (pendingTasks == null) {
            return;
        }
        pendingTasks.add(task);
    }

    private CountDownFragment countdownFragment;

    private int createItemFromAsset(String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            return 0;
        }
        byte[] data = readFileBytes(assetName);
        return data != null ? faceunity.fuCreateItemFromPackage(data) : 0;
    }

    /**
     * commitAllowingStateLoss lets the fragment be added even after the activity has saved its
     * state.
     */
    private void showCountdown(CountDownFragment fragment) {
        recorderActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    private void releaseAiModel(int aiType) {
        if (faceunity.fuIsAIModelLoaded(aiType) == 1) {
            faceunity.fuReleaseAIModel(aiType);
        }
    }

    /**
     * AI 模型文件加载
     */
    private void loadAiModel(String aiModelPath, int aiType) {
        // A missing file is skipped without a load attempt. Otherwise the result is logged, with 1
        // reported as loaded.
        byte[] aiModelBundle = readFileBytes(aiModelPath);
        if (aiModelBundle != null) {
            int result = faceunity.fuLoadAIModelFromPackage(aiModelBundle, aiType);
            com.alvaza.utils.Log.d(TAG, "loadAiModel. type: " + aiType + ", isLoaded: " + (result == 1 ? "yes" : "no"));
        }
    }

    /**
     * 将文件转换为字节数组
     */
    private byte[] readFileBytes(String assetName) {
        // Tries the app's assets first, then the name as a file-system path, so both bundled
        // assets and absolute paths work. Returns null when neither opens or the read throws.
        byte[] buffer = null;
        InputStream is = null;
        try {
            // open assets
            is = appContext.getAssets().open(assetName);
        } catch (IOException e) {
            Log.w(TAG, "readFile: e1", e);
            try {
                // open file system
                is = new FileInputStream(assetName);
            } catch (IOException e1) {
                Log.w(TAG, "readFile: e2", e1);
            }
        }
        if (is != null) {
            try {
                // The buffer is sized by available() and filled by a single read call.
                int len = is.available();
                buffer = new byte[len];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "readFile: e3", e);
                buffer = null;
            }
        }
        return buffer;
    }

    /**
     * All slots go to the library together on every render: 0 holds the face beauty item, 1 the
     * selected bundle, 3 the item from ITEM_ANIMOJI_3D_CREATE, and the others stay 0.
     */
    private int[] itemHandles = new int[11];

    /**
     * Bound to the looper of the thread that constructs this object; the countdown posts its text
     * updates there.
     */
    private Handler mainHandler;

    private int frameIndex;

    /**
     * While true, onDrawFrame returns the raw texture. enableBeauty, requestFrameSkip,
     * resetSession and release set it; onCameraChanged and setSkipFrames(false) clear it.
     */
    private boolean skipFrames;

    private int previewWidth;
    private int previewHeight;
    private byte[] previewData;

    /**
     * 0 after closePanel, 1 after beginPanel and 2 after openPanel. In state 1 a scroll stop
     * records at once; in the other states a countdown runs first.
     */
    private int panelState = 0;

    public boolean floatingShown = false;

    /**
     * Blocks bundle loading in onDrawFrame from the start of enableBeauty until its last line.
     */
    private boolean bundleReady = false;

    /**
     * The panel is built immediately. Its bundle callback only stores the path, which onDrawFrame
     * picks up on the next frame; its ready callback marks the levels dirty.
     */
    public IxnetoHandler(Context appContext, View rootView, RadioGroup beautyModeGroup,
                        View segAdjPanel, View bodyAdjPanel, byte[] authData, IxnetoConfig ixnetoConfig, LinearLayout segSetGroup,
                        LinearLayout levelSetGroup, LinearLayout supSegSetGroup, BeautyToggleCallback listener) {
        this.appContext = appContext;
        this.rootView = rootView;
        this.recorderActivity = (AbstractRecordActivity) appContext;

        mainHandler = new Handler(Looper.myLooper());

        for (int i = 0, size = itemHandles.length; i < size; i++) {
            itemHandles[i] = 0;
        }

        this.ixnetoConfig = ixnetoConfig;

        this.authData = authData;
        // The native library is loaded only when the license bytes are non-empty.
        boolean isAuthorized = this.authData != null && this.authData.length > 0;
        // 加载库
        if (isAuthorized) {
            faceunity.loadLibrary();
        }
        beautyPanel = new BeautyPanel(
                beautyModeGroup,
                segAdjPanel,
                bodyAdjPanel,
                isAuthorized,
                this.ixnetoConfig,
                new BundleCallback() {
                    @Override
                    public void onBundleSelected(String path, int index) {
                        pendingBundlePath = path;
                    }
                },
                segSetGroup,
                levelSetGroup,
                supSegSetGroup,
                listener,
                new BeautyPanel.ReadyListener() {
                    @Override
                    public void onReady() {
                        paramsDirty = true;
                    }
                });
    }

    private MyFloatingFragment floatingFragment;

    private boolean beautyActive = false;

    private View rootView;

    public void releasePanelAiModel(int aiType) {
        this.beautyPanel.releaseAiModel(aiType);
    }

    /**
     * Every camera switch resets frameIndex and turns frame processing back on. The bundle's
     * rotationAngle becomes 90 for the front camera and 270 for the back camera.
     */
    public void onCameraChanged(boolean isFront) {
        if (sessionActive) {
            faceunity.fuOnCameraChange();
        }

        frameIndex = 0;

        skipFrames = false;

        if (isPanelAvailable()) {
            faceunity.fuItemSetParam(itemHandles[1], "isAndroid", 1.0);
            faceunity.fuItemSetParam(itemHandles[1], "rotationAngle", isFront ? 90 : 270);
        }
    }

    private static final int ITEM_BEAUTY_CREATE = 0;
    private static final int ITEM_BUNDLE_CREATE = 1;
    private static final int ITEM_ANIMOJI_3D_CREATE = 3;

    /**
     * Both start as empty strings, and a mismatch between them makes onDrawFrame unload the old
     * bundle. pendingBundlePath is written by the panel callback; loadedBundlePath is written only
     * by onDrawFrame.
     */
    private String loadedBundlePath = "";
    private String pendingBundlePath = "";

    /**
     * Inputs to getRotationMode. With these starting values it takes the last branch:
     * displayRotation 270 with cameraFacing 1 gives 90 / 90 = 1.
     */
    private int deviceOrientation = -1;

    private int cameraFacing = 1;
    private int deviceRotation = 90;
    private int displayRotation = 270;

    private boolean paramsDirty;

    public boolean isPanelOpen() {
        return this.beautyPanel.isOpen();
    }

    private boolean sessionActive = false;

    public interface Callback2 {
    }

    public void setListener(Callback2 listener) {
    }

    /**
     * Must run before openPanel, closePanel, pauseFloating and the other overlay methods, because
     * they use floatingFragment without a null check. The AI switch listener casts the host to
     * RecorderActivity.
     */
    public void attachFloating(@NonNull MyFloatingFragment floating) {
        floatingFragment = floating;

        floatingFragment.setAiSwitchListener(new MyFloatingFragment.AiSwitchListener() {
            @Override
            public void onAiToggled() {
                ((RecorderActivity) recorderActivity).checkAiModel();
            }
        });

        floatingFragment.setScrollCallback(new MyFloatingFragment.ScrollControlCallback() {
            @Override
            public void onStopScroll() {
                // In state 1 recording starts at once; in states 0 and 2 the three-second
                // countdown runs and starts recording when it ends.
                if (getPanelState() == 1) {
                    triggerRecord();
                } else {
                    startCountdown();
                }
            }

            @Override
            public void onRestartScroll() {
                if (getPanelState() != 1) {
                    floatingFragment.showPauseButton();
                }
                floatingFragment.cancelScrollJob();
                floatingFragment.scrollToTop();
            }
        });

        recorderActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, floatingFragment)
                .commitAllowingStateLoss();

        floatingShown = true;
    }

    /**
     * Copies the four current panel levels into an IxnetoInfo extra under intent_key_ixneto. After
     * release the intent is left unchanged.
     */
    public void attachBeautyInfo(Intent intent) {
        IxnetoInfo ixnetoInfo = new IxnetoInfo();
        if (beautyPanel != null) {
            ixnetoInfo.setBlur_level(beautyPanel.getBlurLevel());
            ixnetoInfo.setColor_level(beautyPanel.getColorLevel());
            ixnetoInfo.setEye_enlarging(beautyPanel.getEyeEnlarging());
            ixnetoInfo.setCheek_thinning(beautyPanel.getCheekThinning());

            intent.putExtra("intent_key_ixneto", ixnetoInfo);
        }
    }

    public void showFloating() {
        if (recorderActivity != null && floatingFragment != null) {
            floatingShown = true;
            recorderActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(floatingFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Registers this object for both frame streams only while the panel is ready; otherwise both
     * registrations are cleared.
     */
    public void setupCallbacks() {
        if (isPanelAvailable()) {
            RecorderCore.setPreviewCallBack(this);
            RecorderCore.setTextureCallBack(this);
        } else {
            unregisterCallbacks();
        }
    }

    public void destroySession() {
        // sessionActive is cleared first so onDrawFrame stops calling into the library before the
        // teardown.
        sessionActive = false;

        // ixneto 模型销毁
        if (isPanelAvailable()) {
            releaseAllAiModels();

            for (int handle : itemHandles) {
                if (handle > 0) {
                    faceunity.fuDestroyItem(handle);
                }
            }
            // Zeroing the slots after destroying them stops later frames and queued tasks, which
            // only destroy positive handles, from destroying them again.
            Arrays.fill(itemHandles, 0);

            faceunity.fuDestroyAllItems();
            faceunity.fuDone();
            faceunity.fuOnDeviceLost();
        }
    }

    /**
     * 注销预览与纹理回调
     */
    public void unregisterCallbacks() {
        RecorderCore.setPreviewCallBack(null);
        RecorderCore.setTextureCallBack(null);
    }

    /**
     * Produces the 0 to 3 value passed to fuSetDefaultRotationMode. deviceRotation / 90 maps 0,
     * 90, 180 and 270 to 0 to 3, and the switches override certain angles. Example:
     * displayRotation 90, cameraFacing 0 and deviceRotation 90 give 3 rather than 1.
     */
    private int getRotationMode() {
        final int ret;
        if (deviceOrientation == 0) {
            ret = 0;
        } else if (deviceOrientation == 1) {
            switch (displayRotation) {
                case 90: {
                    ret = 3;
                }
                break;
                case 270: {
                    ret = 1;
                }
                break;
                default: {
                    ret = 0;
                }
            }

        } else {
            if (displayRotation == 270) {
                if (cameraFacing == 1) {
                    ret = deviceRotation / 90;
                } else {
                    switch (deviceRotation) {
                        case 0:
                            ret = 2;
                            break;
                        case 180:
                            ret = 0;
                            break;
                        default:
                            ret = deviceRotation / 90;
                            break;
                    }
                }
            } else if (displayRotation == 90) {
                if (cameraFacing == 0) {
                    switch (deviceRotation) {
                        case 90:
                            ret = 3;
                            break;
                        case 270:
                            ret = 1;
                            break;
                        default:
                            ret = deviceRotation / 90;
                            break;
                    }
                } else {
                    switch (deviceRotation) {
                        case 0:
                            ret = 2;
                            break;
                        case 90:
                            ret = 3;
                            break;
                        case 180:
                            ret = 0;
                            break;
                        default:
                            ret = 1;
                            break;
                    }
                }
            } else {
                ret = 0;
            }
        }

        return ret;
    }

    /**
     * 人脸处理（设置最大识别的人脸个数）
     */
    private int maxFaces = 1;

    /**
     * Counts of zero or below are ignored. The library call waits for the next drawn frame; before
     * startWorker, only maxHumans changes, and startWorker applies that value again.
     */
    public void setMaxHumans2(final int count) {
        // Sets the maximum number of people recognized.
        if (count > 0) {
            maxHumans = count;
            queueTask(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "setMaxHumans() called with: maxHumans = [" + count + "]");
                    faceunity.fuHumanProcessorSetMaxHumans(count);

                }
            });
        }
    }

    /**
     * 人体处理（设置最大识别的人体个数）
     */
    private int maxHumans = 1;

    public int getPanelState() {
        return panelState;
    }

    // 用于倒计时的字段
    private int countdownSeconds = 3;
    private TextView countdownText;

    public void startCountdown() {
        // Returns early while a countdown fragment already exists.
        if (countdownFragment != null) {
            return;
        }

        countdownFragment = new CountDownFragment();
        showCountdown(countdownFragment);

        // The lookup is posted, so it runs after the current main-thread message, giving the
        // committed transaction a chance to create the fragment's view.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                countdownText = null;
                countdownText = countdownFragment.getCountDownText();
                if (countdownText == null) {
                    return;
                }

                // Starts at 3, matching the starting value of countdownSeconds; each later tick,
                // one second apart, lowers it.
                countdownText.setText("3");
                mainHandler.postDelayed(countdownTick, 1000);
            }
        });
    }

    // ＜ 倒计时
    private Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            if (countdownText == null) {
                return;
            }

            // Example: from 3, the ticks show 2 and then 1. The third tick sees 1, resets the
            // value to 3, starts auto-scroll, dismisses the fragment and starts recording, about
            // three seconds after the first post.
            if (countdownSeconds > 1) {
                countdownSeconds--;
                countdownText.setText(countdownSeconds + "");
                mainHandler.postDelayed(countdownTick, 1000);
            } else {
                countdownSeconds = 3;

                floatingFragment.startAutoScroll();

                dismissCountdown(countdownFragment);
                countdownFragment = null;

                // Drops any post of this runnable still waiting, so the countdown cannot tick
                // again.
                mainHandler.removeCallbacks(this);
                triggerRecord();
            }
        }
    };
    // 倒计时＞

    public void beginPanel() {
        panelState = 1;
    }

    public void refreshFloating() { floatingFragment.uncheckAiSwitch(); }

    public void openPanel() {
        panelState = 2;
        floatingFragment.resumeScrolling();
    }

    /**
     * Does the same reset as onRestartScroll while the old state is still in place, then returns
     * to state 0, so the next scroll stop counts down first.
     */
    public void closePanel() {
        if (getPanelState() != 1) {
            floatingFragment.showPauseButton();
        }
        floatingFragment.cancelScrollJob();
        floatingFragment.scrollToTop();

        panelState = 0;
    }

    // 启用美颜操作
    public void enableBeauty() {
        // The order matters. Frames are blocked before fuSetup, the handles are cleared before the
        // worker restarts, and sessionActive is set last. skipFrames stays true afterwards, so
        // rendering resumes only after onCameraChanged or setSkipFrames(false).
        if (isPanelAvailable()) {
            bundleReady = false;

            skipFrames = true;

            frameIndex = 0;

            previewData = null;
            sessionActive = false;

            // 调试信息
            faceunity.fuSetLogLevel(1);

            // 初始化，传入证书数据
            faceunity.fuSetup(new byte[0], authData);

            faceunity.fuSetMaxFaces(maxFaces);

            loadAiModel("ixneto/model/ai_face_processor.bundle", 1024);

            isLibraryInitialized();

            Arrays.fill(itemHandles, 0);

            startWorker();

            sessionActive = true;
        }

        // This line is outside the check, so bundle loading is unblocked whether or not setup ran.
        bundleReady = true;
    }

    public boolean getBeautyActive() {
        return beautyActive;
    }

    public void setBeautyActive(boolean active) {
        // A repeat call with the same value returns early. If the panel is not ready, the field
        // changes but the panel is not told.
        if (beautyActive == active) {
            return;
        }

        beautyActive = active;

        if (isPanelAvailable()) {
            beautyPanel.setActive(beautyActive);
        }
    }

    public void pauseFloating() {
        floatingFragment.rotatePanel();
    }

    public void setSkipFrames(boolean skip) {
        skipFrames = skip;

        // Restarting processing also restarts the frame counter passed to the library.
        if (skip == false) {
            frameIndex = 0;
        }
    }

    public void requestFrameSkip() { this.skipFrames = true; }

    public void resumeFloating() {
        floatingFragment.resetScript();
    }

    public void stopFloating() {
        floatingFragment.refreshAiSwitch();
    }

    public void hideFloating() {
        if (recorderActivity != null && floatingFragment != null) {
            floatingShown = false;
            recorderActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .hide(floatingFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void resetSession() {
        // Unlike release, this keeps the panel, so enableBeauty can build a new session later.
        skipFrames = true;
        if (isPanelAvailable()) {
            frameIndex = 0;
            destroySession();
        }
    }

    /**
     * The session is destroyed while the panel still exists, because destroySession checks
     * isPanelAvailable. isPanelOpen and releasePanelAiModel use beautyPanel without a check, so
     * they must not be called after this.
     */
    public void release() {
        if (isPanelAvailable()) {
            skipFrames = true;
        }

        destroySession();

        if (beautyPanel != null) {
            beautyPanel.close();
            beautyPanel = null;
        }

        previewData = null;
    }

}
