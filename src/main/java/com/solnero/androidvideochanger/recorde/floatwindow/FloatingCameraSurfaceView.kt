/*
 * Draws a rounded, bordered camera surface with close, zoom and flip icons on top, and turns
 * touches into move, resize and tap callbacks for whoever hosts the window. Touch-down picks a
 * mode from the icon under the finger. Drags beyond a small slop report either a centered position
 * or a clamped square size, and a nearly still release counts as a tap. A Handler runs
 * hideToolsTask once a second, and after three idle ticks the icons are hidden. A touch or
 * setIsShowTool resets that count, and while the color disk flag is set, touches skip all of this.
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewOutlineProvider
import app.graphics.util.DensityUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import kotlin.math.abs

/**
 * <pre>
 *     desc   : 悬浮窗摄像头
</pre> */
class FloatingCameraSurfaceView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {
    /**
     * Decoded once in init and drawn scaled into the matching rect on every frame.
     */
    private val closeBitmap: Bitmap
    private val zoomBitmap: Bitmap
    private val reversalBitmap: Bitmap

    /**
     *  绘制关闭图标旁坐标
     */
    private val closeRect = Rect()

    /**
     *  绘制缩小图标旁坐标
     */
    private val zoomRect = Rect()

    /**
     *  绘制翻转图标坐标
     */
    private val reversalRect = Rect()

    /**
     * 边界操作坐标
     */
    private val borderRect = Rect()

    /**
     * 本视图可以设置的最小SIZE大小
     */
    private val minSize: Int

    /**
     * 是否显示 关闭、缩放操作按钮
     */
    private var toolsVisible = true

    /**
     * 0 移动 1 缩放
     */
    private var touchMode = -1
    /**
     * downX and downY are view-local touch-down coordinates used for tap and slop checks. lastX is
     * the previous raw screen X, so a resize follows the horizontal change between events.
     */
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    /**
     * Read on every onDraw, so a new color appears on the next redraw.
     */
    var borderColor = Color.WHITE

    /**
     * 默认边距
     */
    private var padding = 20f
    /**
     * May be null, in which case each callback is skipped.
     */
    private var listener: OnFloatingSurfaceViewListener? = null
    private val displayMetrics = Resources.getSystem().displayMetrics
    private val handler = Handler()
    /**
     * Counts hideToolsTask ticks since the last reset, and the icons hide when it reaches 3.
     */
    private var idleSeconds = 0

    /**
     * 监听悬浮窗摄像头的操作
     */
    interface OnFloatingSurfaceViewListener {
        /**
         * 调整大小
         * @param width width
         * @param height height
         */
        fun onResize(width: Int, height: Int)
        fun onResizeEnd()

        /**
         * 移动
         * @param x x
         * @param y y
         */
        fun onMove(x: Int, y: Int)
        fun onMoveEnd()
        fun onClose()
        fun onReverse()
        fun onBorderTap()
    }

    /**
     * 是否显示颜色选择器
     */
    private var showColorDisk = false
    /**
     * Also hides the tools and redraws. While the flag is true, onTouchEvent hands events straight
     * to super.
     */
    fun setShowColorDisk(show: Boolean) {
        showColorDisk = show
        toolsVisible = false
        invalidate()
    }

    /**
     * 将尺寸限制在最小值与屏幕短边之间
     * @param size size
     */
    private fun clampSize(size: Int): Int {
        var size = size
        if (size < minSize) {
            size = minSize
        } else {
            var max = displayMetrics.widthPixels
            val heightPixels = displayMetrics.heightPixels
            if (max >= heightPixels) {
                max = heightPixels
            }
            if (size > max) {
                size = max
            }
        }
        return size
    }

    /**
     * 构造函数
     */
    init {
        closeBitmap = BitmapFactory.decodeResource(
            resources, R.drawable.ico_float_camera_close
        )
        zoomBitmap = BitmapFactory.decodeResource(
            resources, R.drawable.ico_float_camera_zoom
        )
        reversalBitmap = BitmapFactory.decodeResource(
            resources, R.drawable.ico_float_camera_reversal
        )
        BitmapFactory.decodeResource(resources, R.drawable.icon_float_border)
        // 80 dp in pixels is the smallest square a resize may produce.
        minSize = DensityUtils.dp2px(App.getInstance(), 80F)
        // Rounds the view to 15 dp corners sized from its measured bounds. clipToOutline then
        // clips the camera image to that shape.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    Rect(0, 0, view.measuredWidth, view.measuredHeight), dpToPx(15f).toFloat()
                )
            }
        }
        clipToOutline = true
        // A SurfaceView skips onDraw unless told otherwise; the tools and border are drawn there.
        setWillNotDraw(false)
    }

    private fun dpToPx(dpValue: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics)
            .toInt()
    }

    /**
     * The icon rects are rebuilt from the current size on every frame, so after a resize the icons
     * stay padding pixels from the edges: close at top-right, zoom at bottom-right and flip at
     * bottom-left. With width 300, a 48-pixel close icon and padding 20, closeRect spans 232..280
     * horizontally and 20..68 vertically.
     */
    override fun onDraw(canvas: Canvas) {
        if (toolsVisible) {
            closeRect[width - closeBitmap.width - padding.toInt(), padding.toInt(), width - padding.toInt()] =
                padding.toInt() + closeBitmap.height
            zoomRect[width - zoomBitmap.width - padding.toInt(), height - zoomBitmap.height - padding.toInt(), width - padding.toInt()] =
                height - padding.toInt()
            reversalRect[padding.toInt(), height - reversalBitmap.height - padding.toInt(), padding.toInt() + reversalBitmap.width] =
                height - padding.toInt()
            canvas.drawBitmap(closeBitmap, null, closeRect, null)
            canvas.drawBitmap(zoomBitmap, null, zoomRect, null)
            canvas.drawBitmap(reversalBitmap, null, reversalRect, null)
            // Each draw with visible tools queues another hide tick one second later.
            handler.postDelayed(hideToolsTask, 1000)
        }
        // The stroke is centered on the view edge, so about half of its 8 dp width falls inside
        // the bounds.
        val paint = Paint()
        paint.strokeWidth = DensityUtils.dp2px(App.getInstance(), 8f).toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        canvas.drawRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            DensityUtils.dp2px(App.getInstance(), 15f).toFloat(),
            DensityUtils.dp2px(App.getInstance(), 15f).toFloat(),
            paint
        )
        super.onDraw(canvas)
    }

    /**
     * 控制边框、图标的显示
     */
    private val hideToolsTask: Runnable = object : Runnable {
        // Bumps the idle count, hides the tools exactly when it reaches 3, and reschedules itself
        // every second.
        override fun run() {
            idleSeconds++
            if (idleSeconds == 3) {
                toolsVisible = false
                invalidate()
            }
            handler.postDelayed(this, 1000)
        }
    }
    private var dragged = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (showColorDisk) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            // Resets the idle countdown and records the down point. Close or flip gives mode -1
            // (no drag), zoom or border gives 1 (resize), and anywhere else gives 0 (move).
            MotionEvent.ACTION_DOWN -> {
                idleSeconds = 0
                handler.removeCallbacks(hideToolsTask)
                downX = event.x
                downY = event.y
                lastX = event.rawX
                val lastY = event.rawY
                //是否点击关闭按钮
                touchMode = if (closeRect.contains(downX.toInt(), downY.toInt())) {
                    -1
                } else if (reversalRect.contains(downX.toInt(), downY.toInt())) {
                    -1
                    //是否点击缩放按钮
                } else if (zoomRect.contains(downX.toInt(), downY.toInt())) {
                    1
                    //是否点击边框位置
                } else if (borderRect.contains(downX.toInt(), downY.toInt())) {
                    1
                    //点击窗口内的任意点可以拖拽
                } else {
                    0
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag begins only when both axes have moved more than 6 px from the down point,
                // because && binds tighter than ||. Once begun, it continues until release.
                if (abs(event.x - downX) > 6 && abs(event.y - downY) > 6 || dragged) {
                    dragged = true
                    when (touchMode) {
                        // Places the view's center under the finger. For example, a finger at raw
                        // (500, 800) on a 300x300 view reports onMove(350, 650).
                        0 -> if (listener != null) listener!!.onMove(
                            event.rawX.toInt() - width / 2, event.rawY.toInt() - height / 2
                        )
                        1 -> {
                            // The width grows by the horizontal finger change, is clamped, and is
                            // reported as a square. For example, width 300 plus a 40 px move to
                            // the right requests 340 by 340.
                            val rawChangeX = event.rawX - lastX
                            val newSize = clampSize((width + rawChangeX).toInt())
                            listener?.onResize(newSize, newSize)
                        }
                    }
                }
                // Updated on every move, even before dragging starts, so the first resize delta
                // counts only from the previous event.
                lastX = event.rawX
                val lastY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y
                dragged = false
                // 是否为点击事件
                if (abs(x - downX) < 6 && abs(y - downY) < 6) {
                    if (closeRect.contains(x.toInt(), y.toInt())) {
                        if (listener != null) listener!!.onClose()
                    } else if (reversalRect.contains(x.toInt(), y.toInt())) {
                        if (listener != null) listener!!.onReverse()
                    } else if (borderRect.contains(x.toInt(), y.toInt())) {
                        if (listener != null) listener!!.onBorderTap()
                    } else {
                        toolsVisible = !toolsVisible
                        invalidate()
                    }
                }
                // The end callback follows the mode chosen at touch-down, even after a tap. Mode
                // -1 sends nothing.
                when (touchMode) {
                    0 -> if (listener != null) listener!!.onMoveEnd()
                    1 -> if (listener != null) listener!!.onResizeEnd()
                }
                idleSeconds = 0
                // Restarts the idle countdown three seconds after release.
                handler.postDelayed(hideToolsTask, 3000)
            }
            else -> {}
        }
        return super.onTouchEvent(event)
    }

    fun setOnFloatingSurfaceViewListener(listener: OnFloatingSurfaceViewListener?) {
        this.listener = listener
    }

    /**
     * Changes visibility and cancels the countdown without redrawing, so the change shows on the
     * next draw.
     */
    fun setIsShowTool(isShowTool: Boolean) {
        toolsVisible = isShowTool
        idleSeconds = 0
        handler.removeCallbacks(hideToolsTask)
    }
}
