/*
 * Records the screen as an Android service. onStartCommand reads the saved RecordModelEntity and
 * sizes the video through configureCapture and clampResolution. It then registers screen and call
 * listeners and calls beginRecording, which checks the MediaProjection, may show a countdown
 * overlay, and then hands captureInfo to CaptureManager.start. After that, control arrives as
 * messages on the "RecorderCode" LiveChannel, handled by liveDataObserver: start resumes, pause
 * pauses, stop ends capture and runs finishRecording, and a media request prepares a new output
 * file and begins again. screenWidth, screenHeight, captureInfo, captureManager and outputPath are
 * shared state set in that order, and each status change is both posted on the channel and written
 * to AppPreferences.recordStatus.
 */
package com.solnero.androidvideochanger.recorde.service

import util.ShakeDetector as TempFileNamer
import util.NotificationHelper
import util.ElapsedTimer as RecordTimer
import tools.ResolutionCalculator
import util.ScreenRecordLauncher
import util.MediaUtils
import util.ScreenSize
import app.analytics.AppPreferences
import analytics.FileStats
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.recorder.OptionLists
import app.toast.ToastUtils2
import app.model2.VideoEntity
import app.screen.ScreenStateMonitor
import app.recorder.NsItem
import livedata.LiveChannel
import tracker.LiveDataBus2 as LiveDataBus
import storage.StorageDirs

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.media.MediaMetadataRetriever
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Vibrator
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Observer

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.utils.HdTaskReporter
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.db.AppDatabase
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity
import com.solnero.androidvideochanger.recorde.floatwindow.FloatWindowManager
import com.solnero.androidvideochanger.recorde.floatwindow.RecordFloatActions
import com.solnero.androidvideochanger.recorde.ui.MediaProjectionPermissionActivity
import com.solnero.androidvideochanger.recorde.utils.NotificationTool
import com.solnero.androidvideochanger.recorde.view.CountDownView
import com.solnero.androidvideochanger.recorde.view.CustWatermarkView
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.srcore.api.CaptureInfo
import com.srcore.api.CaptureManager
import com.srcore.api.StateListener
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.FileUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Expected to be started through startServiceCompat, which also fills the static appContext that
 * onShakeStop later dereferences with !!.
 */
class RecorderService : Service() {

    // 倒计时
    private val countDownViewLazy = lazy {
        // Built on first use and then reused for every countdown; beginRecording adds this one
        // instance to the window manager and removes it again when the countdown callback fires.
        CountDownView(this)
    }

    /**
     * The same channel name is used by the LiveDataBus.get calls in beginRecording, so this
     * service both listens on this channel and posts its own status replies to it.
     */
    private val liveDataBus: LiveChannel<Any> = LiveDataBus.get("RecorderCode")

    // 摇一摇封装类
    private val shakeUtilsLazy = lazy {
        // Created on first access; onRecordStarted starts listening only when isShakeCloseRecord
        // is set, while onDestroy, screen-off and stop call stopListening, which creates the
        // detector if it was never used.
        TempFileNamer(this)
    }
    /**
     * Full path of the current recording, set by prepareOutputFile; clip names in getClipPath, the
     * file length in onSuccess and the VideoEntity in finishRecording are all derived from it.
     */
    private var outputPath = ""
    private var captureManager: CaptureManager? = null
    private var captureInfo: CaptureInfo? = null
    /**
     * Read from the isDeskTop extra; when true, beginRecording clears isDesktopStart in
     * preferences and opens RecordingScreenFragment while the countdown runs.
     */
    private var desktopMode = false

    /**
     * Reset to 0 for each new output file and incremented before every getClipPath call, so the
     * first clip name carries _1.
     */
    private var clipIndex = 0
    /**
     * Encoder sizes computed by configureCapture and initVirtualDisplay and kept to multiples of 8
     * by clampResolution; finishRecording stores them as the saved video's height and width.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Holds RecordTimer.elapsedMillis in milliseconds, captured when the stop message arrives, and
     * is passed to trackFileDetails in onSuccess.
     */
    private var fileSize = 0

    // 录制参数
    private lateinit var recordModelEntity: RecordModelEntity

    // 窗口相关
    private lateinit var windowManager: WindowManager
    private var floatingView: View? = null

    /**
     * onTaskStart runs when the stop message arrives and onTaskComplete at the end of
     * finishRecording.
     */
    private val taskReporter = HdTaskReporter("录制屏幕")

    // 手机监听
    private var phoneStateMonitor: ScreenStateMonitor? = null

    /**
     * Returns a new LocalBinder on each bind; it declares no members of its own.
     */
    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Registered without a lifecycle owner, so the observer stays active until onDestroy
        // removes it.
        liveDataBus.observeForever(liveDataObserver)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted first, so listeners on the channel hear that the service is going away before any
        // cleanup runs.
        liveDataBus.post(LiveDataBusEntity.RECORDER_DESTROY)
        // The projection is a static on MediaProjectionService; once it is stopped and nulled, the
        // next initVirtualDisplay gets a null display and takes its failure path, which starts
        // MediaProjectionPermissionActivity.
        if (MediaProjectionService.mediaProjection != null) {
            Log.e("生命周期", "停止media")
            MediaProjectionService.mediaProjection!!.stop()
            MediaProjectionService.mediaProjection = null
        }

        // 清理 LiveData 观察者
        liveDataBus.removeObserver(liveDataObserver)

        // 清理悬浮窗
        floatingView?.let {
            windowManager.removeViewImmediate(it)
        }
        floatingView = null

        // Stops the shake detector, the timer and capture even if finishRecording already did so;
        // stopCapture does nothing when no manager exists.
        getShakeUtils().stopListening()
        RecordTimer.stop()
        stopCapture()
        // 停止屏幕和来电监听
        phoneStateMonitor?.stop()
        Log.e("录屏服务", "销毁")
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reports the start command to the Sensors Analytics SDK before any other work.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        Log.e("RecorderService0", FloatWindowManager.getInstance().hasPermission(this).toString())
        // Two modes. With isVoiceSetting, only the voice filter on the capture manager changes,
        // and the manager and info are created if missing. Otherwise a full recording is
        // configured and started.
        if (intent!!.getBooleanExtra("isVoiceSetting", false)) {
            if (captureManager == null) {
                captureManager = CaptureManager(this)
            }
            if (captureInfo == null) {
                captureInfo = CaptureInfo()
            }
            recordModelEntity = AppPreferences.recordModelEntity
            // The voice index picks an entry from the effect list, and its filterType is set on
            // the manager directly, not on captureInfo.
            captureManager!!.setMusicFilter(OptionLists.getEffectItems(this)[recordModelEntity.voice].filterType)
        } else {
            // 开启前台通知栏
            NotificationTool.getInstance().startForegroundNotification(this)
            Log.e("Linden", "Recorrd--serviceNotification -- 创建前台通知栏")
            // windowManager is lateinit and must be assigned before configureCapture, which reads
            // the default display's real metrics.
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            recordModelEntity = AppPreferences.recordModelEntity
            desktopMode = intent.getBooleanExtra("isDeskTop", false)

            // The result is read as [width, height] and written back into recordModelEntity, whose
            // width then selects the sizing branch in configureCapture and initVirtualDisplay.
            val widthHeight = ResolutionCalculator().calculate(
                recordModelEntity.recordParamDefinition.value,
                recordModelEntity.recordParamDefinition.height,
                recordModelEntity.recordParamDefinition.value
            )
            recordModelEntity.width = widthHeight[0]
            recordModelEntity.height = widthHeight[1]
            // 初始化视频尺寸
            Log.e("生命周期", "SRCore初始化")
            // configureCapture fills captureInfo and the screen sizes, registerListeners arms the
            // pause and stop triggers, and beginRecording starts capture with what the first call
            // set up.
            configureCapture()
            registerListeners()
            // 开始录制
            beginRecording()
        }
        // START_NOT_STICKY means the system does not restart this service after killing the
        // process.
        return START_NOT_STICKY
    }

    /**
     * Recomputes screenWidth and screenHeight as configureCapture does, then creates a virtual
     * display only to check that the static projection can still be used. A SecurityException runs
     * neither callback and posts GET_SCREENSHOT_MEDIA_VIDEO_FAIL instead.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initVirtualDisplay(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // 获取录制的宽度
        try {

            // Width 1440 picks 2560 when the supported width range reaches it, otherwise the upper
            // supported width; the height is then width times maxBitrate divided by maxFrameRate,
            // in integer math.
            if (recordModelEntity.width == 1440) {
                if (App.getInstance().supportedWidths.upper >= 2560) {
                    //2K
                    screenWidth = 2560
                    screenHeight =
                        screenWidth * App.getInstance().maxBitrate / App.getInstance().maxFrameRate
                } else {
                    //fullhd
                    screenWidth = App.getInstance().supportedWidths.upper
                    screenHeight =
                        screenWidth * App.getInstance().maxBitrate / App.getInstance().maxFrameRate
                }
            } else {
                // 其他情况
                screenHeight = recordModelEntity.width
                // Other widths become the height, and the width is scaled by maxFrameRate over
                // maxBitrate. For example, with 1080, 16 and 9 the width is 1080*16/9 = 1920, with
                // any remainder truncated.
                screenWidth =
                    screenHeight * App.getInstance().maxFrameRate / App.getInstance().maxBitrate
            }
            clampResolution()
            //录制的宽高
            val dispWidth = if (recordModelEntity.area) {
                captureInfo!!.width
            } else {
                screenHeight
            }
            val dispHeight = if (recordModelEntity.area) {
                captureInfo!!.height
            } else {
                screenWidth
            }

            Log.e("生命周期", "mMediaProjection初始化")
            val mp = MediaProjectionService.mediaProjection
            // The display is created with no surface and is released at once. A null projection
            // gives a null display, which goes to onFailure and asks for permission again.
            val virtualDisplay = mp?.createVirtualDisplay(
                "recorderService",
                dispWidth,
                dispHeight,
                recordModelEntity.dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, null, null
            )
            if (virtualDisplay != null) {
                virtualDisplay.release()
                Log.e("生命周期", "mMediaProjection初始化完成")
                onSuccess.invoke()
            } else {
                onFailure.invoke()
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            liveDataBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL)
        }
    }

    private fun registerListeners() {
        // The monitor takes a screen-state listener and a call-state listener and is stopped in
        // onDestroy.
        phoneStateMonitor = ScreenStateMonitor(this)
        phoneStateMonitor!!.start(object : ScreenStateMonitor.ScreenStateListener {
            override fun onScreenOff() {
                // With screenOffState false, turning the screen off stops capture, shake detection
                // and the timer, but finishRecording is not called, so no database entry or
                // notification comes from this path.
                if (!AppPreferences.screenOffState) {
                    getShakeUtils().stopListening()
                    RecordTimer.stop()
                    stopCapture()
                }
            }

            override fun onScreenOn() {

            }

            override fun onUserPresent() {
                Log.e("屏幕监听", "解锁了")
            }

        }, object : PhoneStateListener() {
            override fun onCallStateChanged(
                state: Int,
                incomingNumber: String
            ) {
                super.onCallStateChanged(state, incomingNumber)
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        println("挂断")
                    }

                    TelephonyManager.CALL_STATE_OFFHOOK -> println("接听")
                    // Ringing pauses only when the phoneState preference is on; the result of
                    // pauseCapture chooses the same success or cannot-pause replies as the
                    // RECORDER_PAUSE message.
                    TelephonyManager.CALL_STATE_RINGING -> {
                        if (AppPreferences.phoneState) {
                            if (pauseCapture()) {
                                RecordTimer.pause()
                                liveDataBus.post(LiveDataBusEntity.RECORDER_PAUSE_SUCCESS)
                                AppPreferences.recordStatus = LiveDataBusEntity.RECORDER_PAUSE_SUCCESS
                            } else {
                                liveDataBus.post(LiveDataBusEntity.RECORDER_PAUSE_CANNOT)
                            }
                        }

                        println("响铃:来电号码" + incomingNumber)
                    }
                }
            }

        })
    }

    /**
     * Sets the crop rectangle on captureInfo from four statsHolder fields as left, top, right and
     * bottom, then scales the output size by the rectangle's width and height. Orientation 0
     * follows the real display: in landscape the width is screenWidth times the rect height.
     * Orientation 1 does the same regardless of display, and any other value uses screenHeight
     * times the rect width.
     */
    fun applyCropRect() {
        val f = RectF(
            App.getInstance().statsHolder.contrast,
            App.getInstance().statsHolder.saturation,
            App.getInstance().statsHolder.brightness,
            App.getInstance().statsHolder.hue
        )
        captureInfo!!.setClipRectF(f)
        val wm = windowManager
        val d = wm.defaultDisplay
        val dm = DisplayMetrics()
        d.getRealMetrics(dm)
        val width = (if (recordModelEntity.orientation == 0) {
            if (dm.widthPixels > dm.heightPixels) {
                (screenWidth * f.height()).toInt()
            } else {
                (screenHeight * f.width()).toInt()
            }
        } else {
            if (recordModelEntity.orientation == 1) {
                (screenWidth * f.height()).toInt()
            } else {
                (screenHeight * f.width()).toInt()
            }
        })

        val height = (if (recordModelEntity.orientation == 0) {
            if (dm.widthPixels > dm.heightPixels) {
                (screenHeight * f.width()).toInt()
            } else {
                (screenWidth * f.height()).toInt()
            }
        } else {
            if (recordModelEntity.orientation == 1) {
                (screenHeight * f.width()).toInt()
            } else {
                (screenWidth * f.height()).toInt()
            }
        })
        // Each side is rounded down to a multiple of 8, never up. For example, 1920*0.3 = 576
        // stays, while 1080*0.35 = 378 becomes 376.
        val mod = width % 8
        val finalWidth = if (mod != 0) width - mod else width

        val mod2 = height % 8
        val finalHeight = if (mod2 != 0) height - mod2 else height
        captureInfo!!.width = finalWidth
        captureInfo!!.height = finalHeight

    }

    /**
     * beginRecording calls this only after initVirtualDisplay found the projection non-null; the
     * shared stateListener receives the clip path and result callbacks.
     */
    private fun startCapture(captureInfo: CaptureInfo) {
        Log.e("生命周期", "录屏start1")
        captureManager!!.start(
            captureInfo,
            stateListener,
            MediaProjectionService.mediaProjection!!
        )
        Log.e("生命周期", "录屏start2")
    }

    /**
     * Returns CaptureManager's own result, which callers use to choose between the success and
     * cannot replies.
     */
    private fun pauseCapture(): Boolean {
        return captureManager!!.pause()
    }

    private fun resumeCapture(): Boolean {
        return captureManager!!.continueCapture()
    }

    /**
     * The ?. makes this a no-op before a manager exists, so onDestroy and the screen-off handler
     * can call it at any point.
     */
    private fun stopCapture() {
        captureManager?.stop(true, false)
    }

    /**
     * Created once by prepareOutputFile and reused for every later recording in this service
     * instance.
     */
    private var stateListener: StateListener? = null

    /**
     * On a successful check, either shows the countdown overlay and starts capture when it ends,
     * or starts at once when overlay permission is missing. On failure, reopens the projection
     * permission screen.
     */
    private fun beginRecording() {
        initVirtualDisplay({
            // 根据悬浮窗权限决定是否显示倒计时
            if (FloatWindowManager.getInstance().hasPermission(this)) {
                windowManager.addView(
                    countDownView(),
                    ScreenSize.overlayLayoutParams(this)
                )
                // 显示倒计时
                LiveDataBus.get("RecorderCode")
                    .post(LiveDataBusEntity.RECORDER_COUNTDOWN)
                Log.e("生命周期", "倒计时开始")
                // When isRecordCloseFloat is set, HIDE_FLOATING is posted 200 ms after the
                // countdown message.
                if (recordModelEntity.isRecordCloseFloat) {
                    LiveDataBus.get("RecorderCode").postDelay(
                        LiveDataBusEntity.HIDE_FLOATING,
                        200L
                    )
                }
                val countdown = recordModelEntity.valueCountdown
                Log.e("生命周期", recordModelEntity.isDesktopStart.toString())
                if (desktopMode) {
                    // Clears isDesktopStart and sets isOpenMain on the stored entity, saves it
                    // back, then launches the recording screen.
                    val entity = AppPreferences.recordModelEntity
                    entity.isDesktopStart = false
                    entity.isOpenMain = true
                    AppPreferences.recordModelEntity = entity
                    ScreenRecordLauncher.launch(this, Intent(this, RecordingScreenFragment::class.java))
                }
                countDownView().startCountdown(countdown) {
                    Log.e("生命周期", "倒计时结束")
                    // Removes the overlay first, then starts capture with the captureInfo
                    // configured earlier.
                    windowManager.removeViewImmediate(countDownView())
                    startCapture(captureInfo!!)
                }
            } else {
                startCapture(captureInfo!!)
            }
        }, {
            // 启动 MediaProjectionPermissionActivity 重新申请权限
            val intent = Intent(this, MediaProjectionPermissionActivity::class.java)
            intent.putExtra(
                "requestCode",
                200
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        })
    }

    /**
     * Each known message maps to one action; any other value is ignored.
     */
    private val liveDataObserver = Observer<Any> { value ->
        when (value) {
            LiveDataBusEntity.RECORDER_START -> {
                // RECORDER_START resumes through continueCapture. On failure the saved status
                // becomes STOP_SUCCESS rather than a start state.
                if (resumeCapture()) {
                    RecordTimer.start()
                    liveDataBus.post(LiveDataBusEntity.RECORDER_START_SUCCESS)
                    AppPreferences.recordStatus = LiveDataBusEntity.RECORDER_START_SUCCESS
                } else {
                    liveDataBus.post(LiveDataBusEntity.RECORDER_START_CANNOT)
                    AppPreferences.recordStatus = LiveDataBusEntity.RECORDER_STOP_SUCCESS
                }
            }

            LiveDataBusEntity.RECORDER_PAUSE -> {
                if (pauseCapture()) {
                    RecordTimer.pause()
                    liveDataBus.post(LiveDataBusEntity.RECORDER_PAUSE_SUCCESS)
                    AppPreferences.recordStatus = LiveDataBusEntity.RECORDER_PAUSE_SUCCESS
                } else {
                    liveDataBus.post(LiveDataBusEntity.RECORDER_PAUSE_CANNOT)
                }

            }

            LiveDataBusEntity.RECORDER_STOP -> {
                taskReporter.onTaskStart("MP4")
                // Elapsed time is read here, before RecordTimer.stop() runs.
                fileSize = RecordTimer.elapsedMillis.toInt()
                stopCapture()
                getShakeUtils().stopListening()
                RecordTimer.stop()
                finishRecording()
            }

            // A media request first prepares a new output file and listener, then runs the
            // projection check and countdown again.
            LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO -> {
                Log.e("RecorderService1", FloatWindowManager.getInstance().hasPermission(this).toString())
                // 获取录屏参数
                prepareOutputFile()
                Log.e("RecorderService2", FloatWindowManager.getInstance().hasPermission(this).toString())
                beginRecording()

            }

        }
    }

    /**
     * Builds a watermark rectangle in 0..1 frame units, anchored at the right and bottom edges.
     * The frame is dimension on its long side and scaled by ratio on the other. The bitmap is
     * scaled by frame width over display width, keeping its own aspect. For a 200x50 bitmap,
     * dimension 1920, ratio 16/9 and display width 1080, the frame is 1920x1080 and the mark
     * 355.6x88.9, giving left 0.815, top 0.918, right and bottom 1. Any exception returns null.
     */
    private fun computeWatermarkRect(
        bitmap: Bitmap,
        dimension: Int,
        ratio: Float
    ): RectF? {
        try {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenW: Float = wm.defaultDisplay.width.toFloat()
            val screenH: Float = wm.defaultDisplay.height.toFloat()
            val finalW: Float
            val finalH: Float

            if (ratio >= 1) {
                finalW = dimension.toFloat()
                finalH = finalW / ratio
            } else {
                finalH = dimension.toFloat()
                finalW = finalH * ratio
            }
            val multiple: Float =
                bitmap.width * finalW / screenW

            val watermarkWidth: Float = multiple
            val watermarkHeight: Float =
                multiple / (bitmap.width / (bitmap.height + 0.0f))

            val paddingX: Float = finalW - watermarkWidth
            val paddingY: Float = finalH - watermarkHeight
            val rawRatio = paddingX / finalW
            val rawRatioY = paddingY / finalH

            val rawRatio2 = 1.0f
            val rawRatioW2 = 1.0f

            return RectF(
                rawRatio, rawRatioY,
                rawRatioW2, rawRatio2
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Inserts _index before the first dot: rec.mp4 with 2 gives rec_2.mp4, and a.b.mp4 gives
     * a_2.b.mp4. A name without a dot gets _index.mp4 appended.
     */
    private fun buildClipName(
        srcFileName: String,
        clipIndex: Int
    ): String {
        return if (srcFileName.contains(".")) {
            val dotIdx = srcFileName.indexOf(".")
            srcFileName.substring(
                0,
                dotIdx
            ) + "_" + clipIndex + srcFileName.substring(dotIdx)
        } else {
            srcFileName + "_" + clipIndex + ".mp4"
        }
    }

    /**
     * Resets clipIndex, creates the shared stateListener on first use, and points captureInfo and
     * the reccordNamePath preference at a new timestamped file under StorageDirs.recordDir(). On
     * the message path this runs before beginRecording, which hands both on to CaptureManager.
     */
    private fun prepareOutputFile() {
        clipIndex = 0
        if (stateListener == null) {
            stateListener = object : StateListener {
                override fun getClipPath(): String {
                    // Incremented before the name is built, so clips are numbered from 1 and
                    // placed in the same folder as outputPath.
                    clipIndex++
                    val videoFile = File(outputPath)
                    val pFile = videoFile.parent
                    val fileName = videoFile.name
                    return File(
                        pFile, buildClipName(
                            fileName, clipIndex
                        )
                    ).absolutePath
                }

                override fun onRecordBegin() {
                    Log.e("生命周期", "录屏开始")
                    onRecordStarted()
                }

                override fun onGetRecordStatus(status: Int) {}
                // Reports the length of outputPath and the stored elapsed milliseconds together
                // with the saved fps, bitrate and definition; the path list argument is not read.
                override fun onSuccess(path: MutableList<String>?) {
                    val rModelEntity = AppPreferences.recordModelEntity
                    SensorsReporter.trackFileDetails(
                        "",
                        "录制屏幕",
                        HdIO.Output,
                        "Mp4",
                        FileStats.fileLength(File(outputPath)),
                        fileSize,
                        rModelEntity.recordParamFps.value.toFloat(),
                        rModelEntity.recordParamBit.value.toFloat(),
                        rModelEntity.recordParamDefinition.value,
                        rModelEntity.recordParamDefinition.height,
                        0, HdTaskResult.Success
                    )
                }

                override fun onPushFailed() {
                    Log.e("生命周期", "录屏失败")
                }

                override fun onFailed(
                    errorCode: Int,
                    msg: String?
                ) {
                    // Stops with false as the first argument, while stopCapture passes true.
                    captureManager?.stop(false, false)
                }

                override fun onGetData(
                    videoData: ByteArray?,
                    len: Int
                ) {
                }

            }
        }
        // 使用文件输出路径设置 SRCore 目标
        val appDir = StorageDirs.recordDir()
        val timeText: String = ScreenSize.formatTime(System.currentTimeMillis())
        outputPath = "$appDir/录屏$timeText.mp4"
        val file = File(outputPath)
        // An existing file with this name is deleted and not recreated here; otherwise an empty
        // file is created.
        if (file.exists()) {
            file.delete()
        } else {
            file.createNewFile()
        }
        captureInfo!!.videoPath = file.absolutePath
        AppPreferences.reccordNamePath = outputPath
    }

    /**
     * Called from onRecordBegin once capture has begun. It resumes the timer, posts and stores
     * BEGIN_SUCCESS, tracks the click, and arms the shake detector when isShakeCloseRecord is set.
     */
    private fun onRecordStarted() {
        RecordTimer.resume()
        // 通过 LiveDataBus 通知录制模块
        liveDataBus.post(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS)
        AppPreferences.recordStatus = LiveDataBusEntity.RECORDER_BEGIN_SUCCESS
        SensorsReporter.trackClickWithModule(
            "录制屏幕",
            ScreenSize.hdName(this).toString(), AppPreferences.recorderEnter,
            "开始录屏", HdClickType.Button
        )
        // 开启摇一摇感应
        if (recordModelEntity.isShakeCloseRecord) {
            getShakeUtils().startListening()
            // Every detected shake goes to onShakeStop.
            getShakeUtils().setOnShakeListener { onShakeStop() }
        }
        val buffer = StringBuffer()
        buffer.append(getString(recordModelEntity.recordParamOrientation.title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.recordParamDefinition.title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.recordParamFps.title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.recordParamBit.title))
        buffer.append("，")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            buffer.append("录音" + getString(recordModelEntity.recordParamMicrophone.title))
        } else {
            buffer.append("录音" + getString(recordModelEntity.recordParamMicrophoneTen.title))
        }
        buffer.append("，")
        buffer.append(getString(recordModelEntity.recordParamWatermark.title))
        buffer.append("，")
        if (!recordModelEntity.area) {
            //全屏录制
            buffer.append("全屏录制")
        } else {
            if ((App.getInstance().statsHolder.brightness - App.getInstance().statsHolder.contrast).toInt() == 1 && (App.getInstance().statsHolder.hue - App.getInstance().statsHolder.saturation).toInt() == 1) {
                buffer.append("全屏录制")
            } else {
                buffer.append("区域录制")
            }
        }

    }

    /**
     * Runs on the stop message after capture has stopped. It reads the duration, saves a
     * VideoEntity through the record DAO, notifies, scans the file into the media store, opens
     * home, stops this service, and posts STOP_SUCCESS 200 ms later.
     */
    private fun finishRecording() {
        // 震动反馈
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(300)
        val file = File(outputPath)
        val fileName = outputPath.substring(
            outputPath.lastIndexOf("/") + 1
        )

        // Duration in milliseconds from the file's metadata. A missing key trips the !!, and that
        // or any other failure, such as an unreadable file, falls back to 0.
        val duration: Int = try {
            val mmr = MediaMetadataRetriever()
            try {

                mmr.setDataSource(outputPath)

                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
            } finally {
                // release runs in finally, so the retriever is freed even when extraction throws.
                mmr.release()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // type is the text after the first dot, e.g. mp4 for a name with one dot. Width and height
        // come from the clamped screen sizes, not from captureInfo's cropped size.
        val mVideoEntity = VideoEntity(
            name = fileName,
            path = outputPath,
            type = fileName.split(".")[1],
            size = file.length(),
            lastModified = file.lastModified(),
            height = screenHeight,
            width = screenWidth,
            duration = duration
        )
        val builder = StringBuffer()
        if (screenHeight < screenWidth) {
            builder.append(getString(RecordModelEntity.orientationList[2].title))
        } else {
            builder.append(getString(RecordModelEntity.orientationList[1].title))
        }
        builder.append("，")
        builder.append(getString(recordModelEntity.recordParamDefinition.title))
        builder.append("，")
        builder.append(getString(recordModelEntity.recordParamFps.title))
        builder.append("，")
        builder.append(getString(recordModelEntity.recordParamBit.title))
        builder.append("，")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            builder.append("录音" + getString(recordModelEntity.recordParamMicrophone.title))
        } else {
            builder.append("录音" + getString(recordModelEntity.recordParamMicrophoneTen.title))
        }
        builder.append("，")
        builder.append(getString(recordModelEntity.recordParamWatermark.title))
        if (!recordModelEntity.area) {
            //全屏录制
            builder.append("全屏录制")
        } else {
            if ((App.getInstance().statsHolder.brightness - App.getInstance().statsHolder.contrast).toInt() == 1 && (App.getInstance().statsHolder.hue - App.getInstance().statsHolder.saturation).toInt() == 1) {
                builder.append("全屏录制")
            } else {
                builder.append("区域录制")
            }
        }
        // Saves the recording entry before the success notification and the media scan.
        AppDatabase.getDatabase(this).getRecordDao().insert(mVideoEntity)
        // 显示录屏成功的通知栏
        val content = getString(R.string.recording_success_text)
        NotificationHelper.notifyIfEnabled(this, content, true)
        MediaUtils.scanVideoFile(this, outputPath)
        Log.e("录屏服务", "服务-关闭")
        RouteNavigator.openHomeHidden(this)
        // 关闭录制服务
        RecorderService.stopService(this)
        taskReporter.onTaskComplete()
        // The message is delayed 200 ms, while recordStatus is written at once.
        liveDataBus.postDelay(LiveDataBusEntity.RECORDER_STOP_SUCCESS, 200L)
        AppPreferences.recordStatus = LiveDataBusEntity.RECORDER_STOP_SUCCESS
    }

    /**
     * Reading the lazy value creates the detector on the first call only.
     */
    private fun getShakeUtils() = shakeUtilsLazy.value


    /**
     * Same lazy pattern: one CountDownView per service instance.
     */
    private fun countDownView() = countDownViewLazy.value


    /**
     * Overwrites cacheDir/shareImage.png with a PNG of the bitmap; quality 100 has no effect on
     * PNG. The path is returned even if writing failed, and applyWatermark checks it with
     * FileUtils.isExist before use.
     */
    private fun saveShareImage(bitmap: Bitmap): String {
        val saveWordImage = File(cacheDir, "shareImage.png");
        if (saveWordImage.exists()) {
            saveWordImage.delete();
        }
        try {
            val out = FileOutputStream(saveWordImage);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (e: FileNotFoundException) {
            e.printStackTrace();
        } catch (e: IOException) {
            e.printStackTrace();
        }
        return saveWordImage.absolutePath
    }

    /**
     * 将录制宽高限制在支持的范围内，并对齐到 8 的倍数
     */
    private fun clampResolution() {
        // Height bounds are applied first, then width bounds, each time recomputing the other side
        // by the same ratio; the width checks run last, so they win when both ranges cannot be
        // met.
        if (App.getInstance().supportedHeights.lower > screenHeight) {
            screenHeight = App.getInstance().supportedHeights.lower
            screenWidth =
                screenHeight * App.getInstance().maxFrameRate / App.getInstance().maxBitrate
        }

        if (App.getInstance().supportedHeights.upper < screenHeight) {
            screenHeight =
                App.getInstance().supportedHeights.upper
            screenWidth = screenHeight * App.getInstance().maxFrameRate / App.getInstance().maxBitrate
        }
        if (App.getInstance().supportedWidths.lower > screenWidth) {
            screenWidth = App.getInstance().supportedWidths.lower
            screenHeight =
                screenWidth * App.getInstance().maxBitrate / App.getInstance().maxFrameRate
        }
        if (App.getInstance().supportedWidths.upper < screenWidth) {
            screenWidth = App.getInstance().supportedWidths.upper
            screenHeight =
                screenWidth * App.getInstance().maxBitrate / App.getInstance().maxFrameRate
        }
        // Rounds down, e.g. 1084 becomes 1080 and 1086 becomes 1080.
        if (screenWidth % 8 != 0) {
            screenWidth -= screenWidth % 8
        }
        if (screenHeight % 8 != 0) {
            screenHeight -= screenHeight % 8
        }
    }

    // 初始化 SRCore 和录制参数
    @Suppress("DEPRECATION")
    private fun configureCapture() {

        //SRCore初始化
        if (captureManager == null) {
            captureManager = CaptureManager(this)
        }
        //录屏参数信息
        if (captureInfo == null) {
            captureInfo = CaptureInfo()
        }
        // Frame rate and bitrate are copied straight from the saved option values.
        captureInfo!!.frameRate = recordModelEntity.recordParamFps.value
        captureInfo!!.videoEncodingBitRate = recordModelEntity.recordParamBit.value
        // 获得录制的宽度
        if (recordModelEntity.width == 1440) {
            // Same sizing as initVirtualDisplay. The if block assigns screenWidth as a side
            // effect, and its last expression becomes screenHeight.
            screenHeight = if (App.getInstance().supportedWidths.upper >= 2560) {
                //2K
                screenWidth = 2560
                screenWidth * App.getInstance().maxBitrate / App.getInstance().maxFrameRate
            } else {
                //fullhd
                screenWidth = App.getInstance().supportedWidths.upper
                screenWidth * App.getInstance().maxBitrate / App.getInstance().maxFrameRate
            }
        } else {
            // 其他情况
            screenHeight = recordModelEntity.width
            screenWidth = screenHeight * App.getInstance().maxFrameRate / App.getInstance().maxBitrate
        }
        clampResolution()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)
        // Area mode with a rectangle that is not 1 wide and 1 high (compared after truncating to
        // int) crops through applyCropRect; otherwise the full size is used, oriented as below.
        if (recordModelEntity.area) {
            if ((App.getInstance().statsHolder.brightness - App.getInstance().statsHolder.contrast).toInt() != 1 || (App.getInstance().statsHolder.hue - App.getInstance().statsHolder.saturation).toInt() != 1) {
                applyCropRect()
            } else {
                // Orientation 0 follows the real display: landscape sets width = screenWidth,
                // portrait swaps the pair. Orientation 1 always uses screenWidth as width, and any
                // other value swaps them.
                if (recordModelEntity.orientation == 0) {
                    if (dm.widthPixels > dm.heightPixels) {
                        captureInfo!!.width = screenWidth
                        captureInfo!!.height = screenHeight
                    } else {
                        captureInfo!!.width = screenHeight
                        captureInfo!!.height = screenWidth
                    }
                } else {
                    if (recordModelEntity.orientation == 1) {
                        captureInfo!!.width = screenWidth
                        captureInfo!!.height = screenHeight
                    } else {
                        captureInfo!!.width = screenHeight
                        captureInfo!!.height = screenWidth
                    }
                }
            }
        } else {
            if (recordModelEntity.orientation == 0) {
                if (dm.widthPixels > dm.heightPixels) {
                    captureInfo!!.width = screenWidth
                    captureInfo!!.height = screenHeight
                } else {
                    captureInfo!!.width = screenHeight
                    captureInfo!!.height = screenWidth
                }
            } else {
                if (recordModelEntity.orientation == 1) {
                    captureInfo!!.width = screenWidth
                    captureInfo!!.height = screenHeight
                } else {
                    captureInfo!!.width = screenHeight
                    captureInfo!!.height = screenWidth
                }
            }
        }
        Log.e("capInfo", captureInfo.toString())
        //变声
        val effectType =
            OptionLists.getEffectItems(this)[recordModelEntity.voice].filterType
        captureInfo!!.filterType = effectType
        // 降噪
        var noiseLevel: NsItem
        // Noise reduction on picks the fifth noise level entry; off picks the first.
        if (recordModelEntity.isNoiseReduction) {
            noiseLevel =
                OptionLists.getNoiseLevelItems(this)[4]
            captureInfo!!.nsLevel = noiseLevel.level
        } else {
            noiseLevel =
                OptionLists.getNoiseLevelItems(this)[0]
            captureInfo!!.nsLevel = noiseLevel.level
        }
        // 水印
        val width = captureInfo!!.width
        val height = captureInfo!!.height
        // 最大尺寸
        val dimension = maxOf(width, height)
        val ratio = width.toFloat() / height
        val w: Float = if (1.0f > ratio) {
            (dimension * ratio).toInt().toFloat()
        } else {
            dimension.toFloat()
        }
        val aspect = w / (w / ratio).toInt()
        // Orientations 0 and 1 always pass aspect; other orientations pass 1/aspect when the
        // display is rotated 90 or 270 degrees.
        when (recordModelEntity.orientation) {
            0 -> applyWatermark(dimension, aspect)

            1 -> when (windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_90, Surface.ROTATION_270 -> applyWatermark(dimension, aspect)
                else -> applyWatermark(dimension, aspect)
            }

            else -> when (windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_90 -> applyWatermark(dimension, 1 / aspect)
                Surface.ROTATION_270 -> applyWatermark(dimension, 1 / aspect)
                else -> applyWatermark(dimension, aspect)
            }
        }

        // 麦克风
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up the options 0 to 3 map to audio sources 1, 2, 3 and 0. Only the
            // non-zero sources call setMute(false), and values outside 0..3 leave captureInfo
            // unchanged.
            when (recordModelEntity.recordParamMicrophoneTen.value) {
                0 -> {
                    captureInfo!!.setMute(false)
                    captureInfo!!.setAudioSource(1)
                }
                1 -> {
                    captureInfo!!.setMute(false)
                    captureInfo!!.setAudioSource(2)
                }
                2 -> {
                    captureInfo!!.setMute(false)
                    captureInfo!!.setAudioSource(3)
                }
                3 -> {
                    captureInfo!!.setAudioSource(0)
                }
            }
        } else {
            // Below API 29, option 0 selects source 1 and any other value selects 0.
            if (recordModelEntity.recordParamMicrophone.value == 0) {
                captureInfo!!.setMute(false)
                captureInfo!!.setAudioSource(1)
            } else {
                captureInfo!!.setAudioSource(0)
            }
        }


        if (Build.VERSION.SDK_INT > 29) {
            // 视频分段大小
            captureInfo!!.setSplitSize(100000)
        } else {
            // 视频分段大小
            captureInfo!!.setSplitSize(3500)
        }
    }

    /**
     * Watermark 1 clears the watermark. Otherwise the bundled video_water.png is copied to the
     * cache once. Option 2 swaps in a rendered CustWatermarkView saved as shareImage.png, and
     * other values keep the asset with a rect from computeWatermarkRect. width is the frame's long
     * side and rationParam its aspect. If the file is missing or decoding throws, setWatermark is
     * not called.
     */
    private fun applyWatermark(width: Int, rationParam: Float) {
        if (recordModelEntity.watermark == 1) {
            captureInfo!!.setWatermark(null, null)
        } else {
            val waterFile = File(cacheDir, "video_water.png")
            var water = waterFile.absolutePath
            if (!waterFile.exists()) {
                CoreUtils.assetRes2File(
                    assets,
                    "video_water.png",
                    water
                )
            }
            if (recordModelEntity.watermark == 2) {
                // 自定义

                Log.e("屏幕大小", "自定义")

                val watermarkView =
                    CustWatermarkView(this, recordModelEntity.orientation)

                // 生成位图
                val bitmap: Bitmap = watermarkView.createBitmap()
                val str = saveShareImage(bitmap)
                water = str
            }

            if (FileUtils.isExist(water)) {
                try {
                    val bitmap = BitmapFactory.decodeFile(water)
                    val rectF: RectF? = computeWatermarkRect(bitmap, width, rationParam)
                    var captureRect: RectF? = rectF
                    if (recordModelEntity.watermark == 2) {
                        // 自定义
                        Log.e("屏幕大小", water)
                        // Custom watermarks cover the whole frame, 0..1 on both axes, so the
                        // computed rect is replaced.
                        captureRect = RectF(0.0F, 0.0F, 1.0F, 1.0F)
                        Log.e(
                            "屏幕大小",
                            ScreenSize.getScreenWidth(this).toString() + " " + ScreenSize.getScreenHeight(this)
                                .toFloat()
                        )

                    }
                    captureInfo!!.setWatermark(water, captureRect)
                    // Only the file path and rect are handed to captureInfo, so the decoded bitmap
                    // is recycled right after.
                    bitmap.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Shows a toast, asks RecordFloatActions to stop, then tracks the shake. appContext is
     * non-null only after startServiceCompat has run; otherwise the !! throws.
     */
    private fun onShakeStop() {
        ToastUtils2.showToast(getString(R.string.recording_success))
        //关闭录制
        RecordFloatActions.stopRecording(this)
        val screenSize = ScreenSize.hdName(appContext!!).toString()
        SensorsReporter.trackClickWithModule(
            "录制屏幕", screenSize,
            "摇一摇", "结束录制", HdClickType.Button
        )
    }

    /**
     * Declares no members, so bound clients get only what Binder itself offers.
     */
    inner class LocalBinder : Binder()

    companion object {

        /**
         * Set by startServiceCompat or setAppContext and read only by onShakeStop.
         */
        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        /**
         * Asks the system to stop the service, which then runs onDestroy for the cleanup.
         */
        fun stopService(context: Context) {
            Log.e("录屏服务", "服务-关闭")
            context.stopService(Intent(context, RecorderService::class.java))
        }

        fun setAppContext(context: Context?) {
            appContext = context
        }

        /**
         * On API 26 and later this uses startForegroundService, after which the service must enter
         * the foreground soon; the non-voice branch of onStartCommand opens the foreground
         * notification first. The context is stored in appContext afterwards.
         */
        fun startServiceCompat(context: Context, intent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Oreo
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            setAppContext(context)
        }

    }
}
