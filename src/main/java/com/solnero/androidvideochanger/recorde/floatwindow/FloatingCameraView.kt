/*
 * Shows the camera preview in a square overlay window that the user can drag, resize from its
 * bottom-right corner, and tap to close, switch camera or toggle the controls. show() must run
 * first. setupViews() reads the saved rectangle for the current screen orientation and adds a
 * one-shot global layout listener. onGlobalLayout() then places the button hit rectangles, starts
 * the hide timer and opens a CameraSession. Every move or resize writes floatRect back to the
 * preference slot for that orientation, and idle ticks hide the controls after a pause.
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import camera.CameraCallback
import camera.CameraSession
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import app.analytics.AppPreferences
import app.graphics.util.DensityUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.entity.CameraDirection
import kotlin.math.abs

/**
 * 悬浮窗(camera)
 */
class FloatingCameraView(context: Context, windowManager: WindowManager) :
    BaseFloatWindow(context, windowManager), CameraCallback,
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Inflated without a parent, so it has no layout params until setupViews() gives it the saved
     * width and height.
     */
    private val rootView: View

    //浮窗悬浮窗参数
    private var floatRect: CameraDirection = CameraDirection()
    /**
     * Rebuilt from floatRect by buildLayoutParams() after every change and passed to
     * updateViewLayout.
     */
    private lateinit var floatLayoutParams: WindowManager.LayoutParams
    private lateinit var cameraView: FloatingCameraTextureView
    private lateinit var closeButton: ImageView
    private lateinit var zoomButton: ImageView
    private lateinit var reversalButton: ImageView
    private var cameraSession: CameraSession? = null
    private var cameraFacing: Int = Camera.CameraInfo.CAMERA_FACING_FRONT
    /**
     * Starts true, so the first tap on the reversal button sets it false, which selects
     * CAMERA_FACING_BACK; the next tap selects CAMERA_FACING_FRONT again.
     */
    private var isBackCamera: Boolean = true

    private var controlsVisible = true // 默认为显示
    private val displayMetrics = Resources.getSystem().displayMetrics //屏幕尺寸
    /**
     * -1 means the press began on the close or reversal icon and is never dragged, 0 drags the
     * whole window, and 1 resizes it.
     */
    private var touchZone: Int = -1
    /**
     * Screen X of the previous event; resizing grows the window by the distance moved since that
     * event, not since the press.
     */
    private var lastRawX = 0f
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once the finger passes the threshold, so slower movement afterwards keeps dragging;
     * cleared on ACTION_UP.
     */
    private var moved = false
    private var margin = DensityUtils.dp2px(App.getInstance(), 10f)//按钮边距
    private val minSize = DensityUtils.dp2px(App.getInstance(), 80f) //最小窗口宽度
    /**
     * 0 for landscape and 1 for portrait, choosing which AppPreferences slot receives floatRect.
     */
    private var cameraOrientation = 0

    // 按钮图标及点击区域
    private val closeBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.ico_float_camera_close
    )
    private val zoomBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.ico_float_camera_zoom
    )
    private val reversalBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.ico_float_camera_reversal
    )
    private val closeRect = Rect()
    private val zoomRect = Rect()
    private val reversalRect = Rect()
    /**
     * Hit rectangles in view-local coordinates, sized from the decoded icon bitmaps rather than
     * the ImageViews: close at top-right, zoom at bottom-right, reversal at bottom-left, each
     * inset by margin. They depend on rootView's current size, so they are recomputed after
     * layout, on release and when the controls hide. Before the first layout the width and height
     * are 0.
     */
    private fun layoutButtonRects() {
        closeRect.set(
            rootView.width - closeBitmap.width - margin,
            margin,
            rootView.width - margin,
            margin + closeBitmap.height
        )
        zoomRect.set(
            rootView.width - zoomBitmap.width - margin,
            rootView.height - zoomBitmap.height - margin,
            rootView.width - margin,
            rootView.height - margin
        )

        reversalRect.set(
            margin,
            rootView.height - reversalBitmap.height - margin,
            margin + reversalBitmap.width,
            rootView.height - margin
        )
    }

    init {
        //加载layout
        val layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") rootView =
            View.inflate(context, R.layout.texture_view_layout, null)
    }

    /**
     * Starts from the base class's createLayoutParams() and overwrites only position and size from
     * floatRect.
     */
    private fun buildLayoutParams(): WindowManager.LayoutParams {
        val layoutParams = createLayoutParams()
        layoutParams.x = floatRect.x
        layoutParams.y = floatRect.y
        layoutParams.width = floatRect.width
        layoutParams.height = floatRect.height
        return layoutParams
    }

    /**
     * Keeps the square side between minSize and the shorter screen side. On a 1080x2340 display a
     * requested 1200 becomes 1080, and any value below minSize is raised to minSize.
     */
    private fun clampSize(width: Int): Int {
        if (width < minSize){
            return minSize
        }

        val h = if (displayMetrics.widthPixels < displayMetrics.heightPixels){
            displayMetrics.widthPixels
        }else {
            displayMetrics.heightPixels
        }

        if (width > h){
            return h
        }

        return width
    }

    private fun setupViews() {
        //获取屏幕宽高(每次都要取方向判断)
        val dm = DisplayMetrics()
        // The orientation test compares the width and height of the full real display.
        windowManager.defaultDisplay.getRealMetrics(dm)
        //读取保存的浮窗大小和位置
        if (dm.widthPixels > dm.heightPixels) {
            cameraOrientation = 0
            floatRect = AppPreferences.horizontalCameraParam
        } else {
            cameraOrientation = 1
            floatRect = AppPreferences.verticalCameraParam
        }

        //初始化控件
        cameraView = rootView.findViewById(R.id.texture_preview)
        closeButton = rootView.findViewById(R.id.iv_floatClose)
        zoomButton = rootView.findViewById(R.id.iv_floatZoom)
        reversalButton = rootView.findViewById(R.id.iv_floatReversal)

        //固定新的窗口样式
        rootView.layoutParams = ViewGroup.LayoutParams(floatRect.width, floatRect.height)
        //传入窗口大小和位置
        floatLayoutParams = buildLayoutParams()

        // on global layout
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        // setupViews() also registers the layout listener, so the camera and hide timer start only
        // after the window has been laid out.
        setupViews()
        windowManager.addView(rootView, floatLayoutParams)
        val separation = 6

        rootView.setOnTouchListener { _, event ->
            //重置ui隐藏计时器
            when (event.action) {
                // A new press cancels the hide ticks so the controls stay while the finger is
                // down. The zone is chosen by testing close, then reversal, then zoom, so the
                // earlier areas win where they overlap.
                MotionEvent.ACTION_DOWN -> {
                    idleSeconds = 0
                    handler.removeCallbacks(tickRunnable)
                    downX = event.x
                    downY = event.y
                    lastRawX = event.rawX
                    val rawY = event.rawY
                    if (closeRect.contains(downX.toInt(), downY.toInt())) {
                        // 按钮区域，不移动也不缩放
                        touchZone = -1
                    } else if (reversalRect.contains(downX.toInt(), downY.toInt())) {
                        // 按钮区域，不移动也不缩放
                        touchZone = -1
                    } else if (zoomRect.contains(downX.toInt(), downY.toInt())) {
                        // 缩放
                        touchZone = 1
                    } else {
                        touchZone = 0
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // && binds tighter than ||, so dragging starts only when both axes exceed 6
                    // pixels unless the gesture has already moved. A 10 px horizontal and 3 px
                    // vertical move does nothing.
                    if (abs(event.x - downX) > separation && abs(event.y - downY) > separation || moved) {
                        //落点与之前点小于6像素则不处理。
                        moved = true
                        if (touchZone == 0) {
                            //更新整体
                            floatRect.x = event.rawX.toInt() - rootView.width / 2
                            floatRect.y = event.rawY.toInt() - rootView.height / 2
                            floatLayoutParams = buildLayoutParams()
                            windowManager.updateViewLayout(rootView, floatLayoutParams)
                            if (cameraOrientation == 0) {
                                AppPreferences.horizontalCameraParam = floatRect
                            } else {
                                AppPreferences.verticalCameraParam = floatRect
                            }
                        } else if (touchZone == 1) {
                            // Example: the window is 300 px wide and the finger moved right 20 px
                            // since the last event, so the new side is clampSize(320). The height
                            // copies the width to keep the window square.
                            val deltaX = event.rawX - lastRawX
                            val width = clampSize((rootView.width + deltaX).toInt())

                            floatRect.width = width
                            floatRect.height = width
                            // The root view's own params are replaced too, matching the explicit
                            // size set in setupViews().
                            rootView.layoutParams =
                                ViewGroup.LayoutParams(floatRect.width, floatRect.height)
                            floatLayoutParams = buildLayoutParams()
                            windowManager.updateViewLayout(rootView, floatLayoutParams)
                            if (cameraOrientation == 0) {
                                //横屏
                                AppPreferences.horizontalCameraParam = floatRect
                            } else {
                                //竖屏
                                AppPreferences.verticalCameraParam = floatRect
                            }
                        }
                    }
                    lastRawX = event.rawX
                    val lastY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    val initPointX = event.x
                    val initPointY = event.y
                    moved = false
                    // A release within 6 pixels of the press on both axes counts as a tap. The hit
                    // areas don't check controlsVisible, so a tap on a hidden icon's area still
                    // acts.
                    if (abs(initPointX - downX) < separation && abs(initPointY - downY) < separation) {
                        // 移动不超过6像素视为点击
                        if (closeRect.contains(initPointX.toInt(), initPointY.toInt())) {
                            RecordFloatActions.closeCamera()
                        } else if (reversalRect.contains(initPointX.toInt(), initPointY.toInt())) {
                            // Flips the facing and rebuilds the session through startCamera(),
                            // which closes the current session first.
                            isBackCamera = !isBackCamera // Toggle camera facing
                            cameraFacing =
                                if (isBackCamera) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
                            startCamera(cameraFacing) // Restart camera with new facing
                        } else {
                            controlsVisible = !controlsVisible // Toggle visibility
                            setButtonsVisible(controlsVisible)
                        }
                    }
                    layoutButtonRects()
                    //放开事件事件时候，开始计时，检测三秒之内是否有操作，无操作按钮消失不见
                    idleSeconds = 0
                    // The first tick runs 3 s after release and later ticks run every second, so
                    // idleSeconds reaches 3 and the controls hide about 5 s after the finger
                    // lifts.
                    handler.postDelayed(tickRunnable, 3000)
                }
            }
            rootView.onTouchEvent(event)
        }
    }

    /**
     * Hiding the window closes the session; showing it opens a new one with the last chosen
     * facing. In both cases the controls are shown again.
     */
    fun setWindowVisibility(visibility: Int) {
        rootView.visibility = visibility
        if (visibility == View.VISIBLE) {
            // 开始预览
            startCamera(cameraFacing)
        } else {
            cameraSession?.close()
            cameraSession = null
        }

        controlsVisible = true
        setButtonsVisible(controlsVisible)
    }

    /**
     * Closes the preview, stops the hide ticks and detaches the window, for when the service ends.
     */
    fun removeView() {
        // The tick runnable reschedules itself on every run, so it has to be removed here or it
        // would keep running after the window is gone.
        handler.removeCallbacks(tickRunnable)
        cameraSession?.close()
        cameraSession = null
        windowManager.removeViewImmediate(rootView)
    }

    private var idleSeconds = 0
    private val handler = Handler()
    /**
     * Adds one each second. Only the tick that makes it exactly 3 hides the controls; later ticks
     * keep counting without acting until a touch resets it.
     */
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            idleSeconds++
            if (idleSeconds == 3) {
                controlsVisible = false
                setButtonsVisible(controlsVisible)
                layoutButtonRects()
            }

            handler.postDelayed(this, 1000L)
        }
    }

    override fun onGlobalLayout() {
        // 初始化按钮Rect位置
        Log.e("FloatingCamera1", "布局变化")
        // Removed at once, so this runs once per setupViews() call, and setupViews() adds the
        // listener again each time.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        layoutButtonRects()
        // 开启隐藏按钮任务
        handler.removeCallbacks(tickRunnable)
        // With this schedule the controls hide 3 s after layout, at the third one-second tick.
        handler.postDelayed(tickRunnable, 1000L)
        // 启动预览
        if (rootView.visibility == View.VISIBLE) {
            startCamera(cameraFacing)
        }
    }

    /**
     * The window does not react to any camera event; all four callbacks are empty.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
    }

    override fun onCameraClosed() {
    }

    override fun onCameraStarted(camera: Camera?, cameraId: Int, fpsUnit: Int, stabilization: Boolean) {
    }

    override fun onCameraError(e: Exception?) {
    }

    /**
     * Rereads the saved rectangle for the current orientation and applies it to the window that is
     * already added. The preview can start both here and in onGlobalLayout(); each start closes
     * the previous session first.
     */
    fun updateLayout() {
        setupViews()
        windowManager.updateViewLayout(rootView, floatLayoutParams)
        if (rootView.visibility == View.VISIBLE) {
            startCamera(cameraFacing)
        }
    }

    /**
     * INVISIBLE rather than GONE hides the icons without changing the layout.
     */
    private fun setButtonsVisible(visible: Boolean) {
        if (visible) {
            closeButton.visibility = View.VISIBLE
            zoomButton.visibility = View.VISIBLE
            reversalButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.INVISIBLE
            zoomButton.visibility = View.INVISIBLE
            reversalButton.visibility = View.INVISIBLE
        }
    }

    /**
     * The preview size comes from cameraView's layout params and the rotation from the default
     * display, both read at the time of the call.
     */
    private fun startCamera(facing: Int) {
        //sessionClose
        cameraSession?.close()

        // 创建相机会话
        cameraSession = CameraSession.Builder()
            .setCallback(this)
            .setFacing(facing)
            .setPreviewView(cameraView)
            .setPreviewSize(Point(cameraView.layoutParams.width, cameraView.layoutParams.height))
            .setDisplayRotation(windowManager.defaultDisplay.rotation)
            .build()

        cameraSession!!.start()
    }
}
