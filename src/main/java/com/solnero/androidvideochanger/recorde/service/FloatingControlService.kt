/*
 * Runs as a started service that owns the floating overlay windows (a button, a menu, a camera
 * view and a drawing layer) and drives them from events on the "RecorderCode" bus channel.
 * onStartCommand registers the bus observer, a configuration-change receiver and the elapsed-time
 * listener, then turns its start parameter into a bus event, so windows are created from
 * busObserver rather than from the start call. Screenshots follow their own path:
 * checkProjectionAndCapture probes the shared media projection, hides the button and waits for a
 * layout pass. Then captureScreenImage grabs a frame on a worker thread, and saveScreenshot
 * writes, records and announces the PNG. The companion Launcher either posts the event straight to
 * a running instance or starts the service with it, and it stores the context the menu is built
 * with.
 */
package com.solnero.androidvideochanger.recorde.service

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import tracker.LiveDataBus2
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.recorde.db.AppDatabase
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.ToolsDispenseEnum
import com.solnero.androidvideochanger.recorde.floatwindow.FloatButtonWindow
import com.solnero.androidvideochanger.recorde.floatwindow.FloatDrawing
import com.solnero.androidvideochanger.recorde.floatwindow.FloatMenu
import com.solnero.androidvideochanger.recorde.floatwindow.FloatingCameraView
import com.solnero.androidvideochanger.recorde.ui.MediaProjectionPermissionActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.analytics.AppPreferences
import livedata.LiveChannel
import app.model2.PictureEntity
import storage.StorageDirs
import timer.TickListener
import util.ElapsedTimer
import util.MediaUtils
import util.NotificationHelper
import util.ScreenSize
import java.io.File
import java.io.FileOutputStream

/**
 * 悬浮窗口 总调用类
 */
class FloatingControlService : Service() {
    /**
     * Each overlay stays null until its first show event: button and menu are created together in
     * showFloatButton, the camera in showCamera and the drawing layer in showDrawing.
     */
    private var floatButton: FloatButtonWindow? = null
    private var floatMenu: FloatMenu? = null
    private var floatCamera: FloatingCameraView? = null
    private var floatDrawing: FloatDrawing? = null
    /**
     * 用来获取Window相关的服务
     */
    private var windowManager: WindowManager? = null

    /**
     * Mirrors the screen into the ImageReader during a capture; it is set in captureScreenImage
     * and released in saveScreenshot once the file is written.
     */
    private var virtualDisplay: VirtualDisplay? = null

    /**
     * Any message opens the menu at 0,0; SHOW_TOOL sends one 500 ms after showFloatButton, so the
     * menu already exists when this runs.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            floatMenu!!.showView(0, 0, 0, true)
        }
    }

    /**
     * LiveData事件监听
     */
    private val LiveDataBus: LiveChannel<Any> = LiveDataBus2.channel<Any>("RecorderCode")

    /**
     * 时长监听
     */
    private val observer = object : TickListener {
        // elapsedMills is in milliseconds, so it is cut to whole seconds first: 75500 ms becomes
        // 75 s, which formats as "01:15" on both the button and the menu.
        override fun onTick(elapsedMills: Long) {
            val time = DateUtils.formatElapsedTime(elapsedMills / 1000)
            floatButton?.setButtonText(time)
            floatMenu?.setTime(time)
        }
    }

    /**
     * 系统广播，监听横竖屏的切换
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Registered only for ACTION_CONFIGURATION_CHANGED, so it runs on rotation and similar
        // changes. The button and camera re-lay themselves, while the menu is closed rather than
        // moved.
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            floatButton?.updateFloatWindow()
            floatMenu?.hideView()
            floatCamera?.updateLayout()
        }
    }

    /**
     * Each bind gets a new binder with no methods, so clients gain no API through it; the service
     * is driven only by start intents and bus events.
     */
    override fun onBind(intent: Intent): IBinder {
        return ServiceBinder()
    }

    inner class ServiceBinder : Binder()

    /**
     * Undoes what onStartCommand set up, so that call must have run first, because
     * unregisterReceiver expects the receiver to be registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        floatButton?.destroyFloatWindow()
        floatMenu?.removeView()
        floatCamera?.removeView()
        floatDrawing?.hide()
        LiveDataBus.removeObserver(busObserver)
        ElapsedTimer.removeObserver(observer)
        unregisterReceiver(receiver)
    }

    /**
     * Events are singleton constants matched with ===, so only those exact objects act and any
     * other value is ignored.
     */
    private val busObserver = Observer<Any> { t: Any ->
        if (t === LiveDataBusEntity.SHOW_FLOATING) {
            showFloatButton()
        } else if (t === LiveDataBusEntity.FLOATING_IMAGE) {
            floatButton?.loadFloatIcon()
        } else if (t === LiveDataBusEntity.SCREEN_SHOOT) {
            floatMenu?.callListener()
        } else if (t === LiveDataBusEntity.SHOW_TOOL) {
            // Creates the button and menu if needed, then opens the menu half a second later
            // through the handler.
            showFloatButton()
            handler.sendEmptyMessageDelayed(1, 500)
        } else if (t === LiveDataBusEntity.CLOSE_FLOATING) {
            // Hides the windows but keeps their instances, so a later show event only flips
            // visibility back.
            floatButton?.setFloatVisibility(View.GONE)
            floatCamera?.setWindowVisibility(View.GONE)
            floatMenu?.setCameraOpen()
        } else if (t === LiveDataBusEntity.HIDE_FLOATING) {
            floatButton?.setFloatVisibility(View.GONE)
        } else if (t === LiveDataBusEntity.SHOW_CAMERA) {
            showCamera()
        } else if (t === LiveDataBusEntity.CLOSE_CAMERA) {
            floatCamera?.setWindowVisibility(View.GONE)
            floatMenu?.setCameraOpen()
        } else if (t === LiveDataBusEntity.SHOW_DRAWING) {
            showDrawing()
        } else if (t === LiveDataBusEntity.CLOSE_DRAWING) {
            floatDrawing?.hide()
            // Dropping the instance makes the next SHOW_DRAWING build a fresh drawing layer.
            floatDrawing = null
        } else if (t === LiveDataBusEntity.RECORDER_COUNTDOWN) {
            floatButton?.disableFloat()
        } else if (t === LiveDataBusEntity.RECORDER_BEGIN_SUCCESS) {
            // BEGIN, START and PAUSE all call startTiming on the button; they differ only in which
            // state the menu shows.
            floatButton?.startTiming()
            floatMenu?.setRecordingState()
        } else if (t === LiveDataBusEntity.RECORDER_START_SUCCESS) {
            floatButton?.startTiming()
            floatMenu?.setPauseState()
        } else if (t === LiveDataBusEntity.RECORDER_PAUSE_SUCCESS) {
            floatButton?.startTiming()
            floatMenu?.setResumeState()
        } else if (t === LiveDataBusEntity.RECORDER_STOP_SUCCESS) {
            // Both stop outcomes reset the same way, and the empty strings clear the elapsed-time
            // text on button and menu.
            floatButton?.resetToDefault()
            floatMenu?.setBeginState()
            floatButton?.setButtonText("")
            floatMenu?.setTime("")
        } else if (t === LiveDataBusEntity.RECORDER_STOP_ACCIDENT) {
            floatButton?.resetToDefault()
            floatMenu?.setBeginState()
            floatButton?.setButtonText("")
            floatMenu?.setTime("")
        } else if (t === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE) {
            // Runs the same capture path as the menu action, on the main thread after 300 ms.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed({ checkProjectionAndCapture() }, 300)
        }
    }

    /**
     * The Launcher sends an intent only when the service is not yet running, so this registration
     * normally happens once per service instance; START_NOT_STICKY means the system does not
     * restart it on its own after a kill.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        AppPreferences.recorderFloatCount = AppPreferences.recorderFloatCount + 1
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        //注册LiveDatabus监听器
        LiveDataBus.observe(busObserver)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        registerReceiver(receiver, filter)
        ElapsedTimer.addObserver(observer)

        //处理传过来的变量值
        val param = intent?.getSerializableExtra("param_tools") as ToolsDispenseEnum?
        when (param) {
            // Start parameters become bus events, so busObserver creates the windows; TOOL posts
            // SHOW_FLOATING before SHOW_TOOL so the button and menu exist before the delayed menu
            // open.
            ToolsDispenseEnum.RECORD, ToolsDispenseEnum.FLOATING -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_FLOATING)
            ToolsDispenseEnum.CAMERA -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_CAMERA)
            ToolsDispenseEnum.DRAWING -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_DRAWING)
            ToolsDispenseEnum.TOOL -> {
                LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_FLOATING)
                LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_TOOL)
            }
            ToolsDispenseEnum.AREA -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_AREA)
            ToolsDispenseEnum.SCREEN_SHOOT -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SCREEN_SHOOT)
            else -> {}
        }
        return START_NOT_STICKY
    }

    /**
     * 呈现浮窗
     */
    private fun showFloatButton() {
        // A second call only makes the existing button visible again, and the menu is created only
        // alongside a new button.
        if (floatButton != null) {
            floatButton!!.setFloatVisibility(View.VISIBLE)
        } else {
            floatButton = FloatButtonWindow(this, windowManager!!)
            floatButton!!.showFloatWindow()
            // The menu is built with the Launcher's stored context, so start or setContext must
            // have run before this point.
            val floatMenuWindow = FloatMenu(mContext, windowManager!!)
            floatMenu = floatMenuWindow
            floatMenu!!.initViews()
            floatMenu!!.setOnFloatMenuListener(object : FloatMenu.OnFloatMenuListener {
                override fun onAction() {
                    checkProjectionAndCapture()
                }
            })
            floatButton!!.setOnFloatClickListener {
                // Passes the x and y from the click listener's argument and the current width of
                // the button container to the menu.
                floatMenu!!.showView(it.x, it.y, floatButton!!.floatContainer.width)
            }
        }
    }

    /**
     * onSuccess runs only when a usable projection exists; otherwise the permission activity opens
     * with request code 201. NEW_TASK is needed because a service is not an activity context.
     */
    private fun checkProjectionAndCapture() {
        this.tryCreateVirtualDisplay({
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The button is hidden first, and the capture starts only after the layout pass
                // that follows.
                floatButton?.setFloatVisibility(View.GONE)
                val trackerContainer = floatButton?.floatContainer
                if (trackerContainer != null) {
                    val treeObserver = trackerContainer.viewTreeObserver
                    if (treeObserver != null) {
                        treeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val trackerContainer = floatButton?.floatContainer
                                if (trackerContainer != null) {
                                    val observer = trackerContainer.viewTreeObserver
                                    if (observer != null) {
                                        // The listener removes itself on its first call, so each
                                        // request triggers one capture.
                                        observer.removeOnGlobalLayoutListener(this)
                                    }
                                }
                                // Capturing runs on a new thread because captureScreenImage loops
                                // until a frame arrives.
                                Thread { captureScreenImage() }.start()
                            }
                        })
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.android5_screen_toast), Toast.LENGTH_SHORT).show()
            }
        }) {
            val mIntent = Intent(this, MediaProjectionPermissionActivity::class.java)
            mIntent.putExtra("requestCode", 201)
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(mIntent)
        }
    }

    /**
     * Both callbacks run synchronously on the caller's thread; a SecurityException calls neither
     * of them and only posts the failure event.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun tryCreateVirtualDisplay(onSuccess: () -> Unit, onFailure: () -> Unit) {
        try {
            val metrics = DisplayMetrics()
            // Real metrics include system-bar areas, so the probe uses the full panel size, the
            // same size captureScreenImage uses.
            windowManager!!.defaultDisplay.getRealMetrics(metrics)
            val mScreenWidth = metrics.widthPixels
            val mScreenHeight = metrics.heightPixels
            val mProjection = MediaProjectionService.mediaProjection
            // This is a probe display with no surface. It only tests whether a projection exists
            // and can be used, and is released at once. A null projection or display sends the
            // user to the permission screen, and a SecurityException is reported on the bus instead.
            val mDisplay = mProjection?.createVirtualDisplay(
                "recorderService", mScreenWidth, mScreenHeight,
                AppPreferences.recordModelEntity.dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, null, null
            )
            if (mDisplay != null) {
                mDisplay.release()
                onSuccess()
            } else {
                onFailure()
            }
        } catch (e: SecurityException) {
            LiveDataBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE_FAIL)
        }
    }

    /**
     * 截图保存
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun captureScreenImage() {
        // Builds a one-image reader at full real screen size, mirrors the display into its
        // surface, and waits for the first frame. saveScreenshot then releases the virtual
        // display, and the reader is closed here afterwards.
        var screenWidth = 0
        var screenHeight = 0
        val mScreenDensity: Int
        // 获取真实屏幕大小:包括虚拟功能按键区域
        val metrics = DisplayMetrics()
        val mDefaultDisplay = windowManager!!.defaultDisplay
        mDefaultDisplay.getRealMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        mScreenDensity = AppPreferences.recordModelEntity.dpi
        // With maxImages 1, an acquired image takes the only slot until it is closed in
        // saveScreenshot.
        val mImageReader: ImageReader = ImageReader.newInstance(
            screenWidth, screenHeight,
            PixelFormat.RGBA_8888, 1
        )
        // Relies on the probe that just confirmed the projection still exists.
        val mProjection: MediaProjection = MediaProjectionService.mediaProjection!!
        val surface = mImageReader.surface
        virtualDisplay = mProjection.createVirtualDisplay(
            "recorderService", screenWidth, screenHeight, mScreenDensity,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null
        )
        var image: Image?
        //while循环退出的时机为image取到了帧数据，此时会将已经添加到Surface的数据取出来
        do {
            // acquireLatestImage returns null until the mirrored display has delivered a frame, so
            // this loop keeps polling on the worker thread.
            image = mImageReader.acquireLatestImage()
        } while (image == null)
        saveScreenshot(image)
        mImageReader.close()
    }

    /**
     * Reuses the camera window when it exists; either way it then calls setCameraClosed on the
     * menu, the counterpart of setCameraOpen in the close events.
     */
    private fun showCamera() {
        if (null != floatCamera) {
            floatCamera!!.setWindowVisibility(View.VISIBLE)
        } else {
            floatCamera = FloatingCameraView(this, windowManager!!)
            floatCamera!!.show()
        }
        floatMenu?.setCameraClosed()
    }

    /**
     * 显示画画工具，这里是个有趣的地方在于我们这里是调用的时候先构造，隐藏的时候对实例置空，每次重新构造
     */
    private fun showDrawing() {
        // A layer that already exists is left as is, so repeated SHOW_DRAWING events while it is
        // shown do nothing.
        if (null == floatDrawing) {
            floatDrawing = FloatDrawing(this, windowManager!!)
            floatDrawing!!.show()
        }
    }

    /**
     * 最后生成截图
     *
     * @param image
     */
    private fun saveScreenshot(image: Image) {
        val width = image.width
        val height = image.height
        var bitmap: Bitmap? = null
        val planes = image.planes
        val buffer = planes[0].buffer
        //每个像素的间距
        val pixelStride = planes[0].pixelStride
        //总的间距
        val rowStride = planes[0].rowStride
        // Rows can be wider than the image. For example, width 1080, pixelStride 4 and rowStride
        // 4352 give rowPadding 4352 - 4320 = 32 bytes.
        val rowPadding = rowStride - pixelStride * width
        // The bitmap is widened by rowPadding / pixelStride pixels (32 / 4 = 8, so 1088 wide) so
        // the raw buffer copies in row by row.
        bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
        bitmap!!.copyPixelsFromBuffer(buffer)
        // Crops the padded bitmap back to the real width and height.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height)
        image.close()
        if (bitmap != null) {
            val fileFolder = StorageDirs.screenshotDirectory
            // Names the file after the formatted current time with a .png suffix inside the
            // screenshot directory.
            val filePath =
                fileFolder + File.separator + ScreenSize.formatTimestamp(System.currentTimeMillis()) + ".png"
            val fileImage = File(filePath)
            // FileOutputStream overwrites the file anyway; createNewFile only runs when it is
            // missing.
            if (!fileImage.exists()) {
                fileImage.createNewFile()
            }
            val out = FileOutputStream(fileImage)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            image.close()
            // Stops mirroring once the frame is on disk.
            virtualDisplay?.release()
            val mainHandler = Handler(Looper.getMainLooper())
            // The toast and the button restore must run on the main thread, since this method runs
            // on the capture thread.
            mainHandler.post {
                Toast.makeText(
                    this,
                    getString(R.string.screenshot_of_success),
                    Toast.LENGTH_SHORT
                ).show()
                floatButton?.setFloatVisibility(View.VISIBLE)
                floatButton?.showScreenshotAnimation(bitmap)
            }
            NotificationHelper.notifyIfEnabled(
                this, getString(R.string.screenshot_of_success_text), false
            )
            // The name is the text after the last "/" and the type the part after its first dot,
            // so "shot.png" gives the type "png".
            val name = filePath.substring(filePath.lastIndexOf("/") + 1)
            val recordParam = PictureEntity(
                name = name, path = filePath, type = name.split(".")[1], size = fileImage.length(),
                lastModified = fileImage.lastModified(), width = bitmap.width, height = bitmap.height
            )
            // The database insert and gallery registration run on the capture thread.
            AppDatabase.getDatabase(this).getRecordParamDao().insert(recordParam)
            MediaUtils.addImageToGallery(this, filePath)
            // The projection service is stopped only when no recording service is running, so an
            // ongoing recording keeps its projection.
            if (!ScreenSize.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                MediaProjectionService.stopProjectionService(this)
            }
        }
    }

    companion object Launcher {
        /**
         * Replaced on every start call and read when showFloatButton builds the menu.
         */
        private lateinit var mContext: Context

        /**
         * A running service gets the same event mapping as onStartCommand posted directly.
         * Otherwise the service is started with the enum as the "param_tools" extra, and a null
         * value only sets up the listeners.
         */
        fun start(context: Context, toolsDispenseEnum: ToolsDispenseEnum? = null) {
            setContext(context)
            if (ScreenSize.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.FloatingControlService")) {
                when (toolsDispenseEnum) {
                    ToolsDispenseEnum.RECORD, ToolsDispenseEnum.FLOATING -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_FLOATING)
                    ToolsDispenseEnum.CAMERA -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_CAMERA)
                    ToolsDispenseEnum.DRAWING -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_DRAWING)
                    ToolsDispenseEnum.TOOL -> {
                        LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_FLOATING)
                        LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_TOOL)
                    }
                    ToolsDispenseEnum.AREA -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SHOW_AREA)
                    ToolsDispenseEnum.SCREEN_SHOOT -> LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.SCREEN_SHOOT)
                    else -> {}
                }
            } else {
                val starter = Intent(context, FloatingControlService::class.java)
                starter.putExtra("param_tools", toolsDispenseEnum)
                context.startService(starter)
            }
        }

        /**
         * 发送浮窗图片事件
         */
        fun sendFloatingImage() {
            // busObserver answers this event by having the button reload its icon.
            LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.FLOATING_IMAGE)
        }

        fun setContext(context: Context) {
            mContext = context
        }
    }
}
