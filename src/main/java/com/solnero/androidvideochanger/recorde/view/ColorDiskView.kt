/*
 * Draws a saturation-brightness picker: a rounded rectangle shaded from white to currentColor
 * across and toward black downward, with a bitmap handle placed on roundX and roundY. A touch down
 * or move stores the touch point and computes the color under it with colorAt. It hands that color
 * to the registered OnColorDiskListener and calls invalidate, and the following onDraw clamps the
 * point into the view before placing the handle. colorAt and onDraw must agree on the blend, so
 * changing the shaders in one means changing the arithmetic in the other.
 */
package com.solnero.androidvideochanger.recorde.view

import app.graphics.util.DensityUtils
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceView
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App

class ColorDiskView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {

    /**
     * Handle image decoded once in init; its width and height set the drawn handle's size, and
     * half its width is the centering offset.
     */
    private val roundBitmap: Bitmap
    private var listener: OnColorDiskListener? = null

    /**
     * Handle point in view pixels; public so callers can place it, and onDraw clamps it to
     * 0..width and 0..height before drawing.
     */
    var roundX = 0f
    var roundY = 0f
    private var ticks: Int = 0
    private var timerActive: Boolean = false
    private var halfSize: Int = 0

    init {
        roundBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round)
        // A SurfaceView skips onDraw unless told otherwise; the picker is drawn there.
        setWillNotDraw(false)
    }

    /**
     * Callback for the color under the finger; it fires on each down and move event, before the
     * redraw.
     */
    interface OnColorDiskListener {
        fun onColorChanged(color: Int)
    }

    private val tickHandler: Handler
    private val bitmapRect = Rect()

    /**
     * Color at the right end of the top row; both the horizontal shader and colorAt read it.
     */
    private var currentColor: Int = Color.RED

    init {
        DensityUtils.dp2px(App.getInstance(), 80f)
        Resources.getSystem().displayMetrics
        // 每隔1s响1下
        tickHandler = Handler()
        val tickRunnable = object : Runnable {
            override fun run() {
                ticks++
                if (ticks == 3) {
                    timerActive = false
                    invalidate()
                }
                tickHandler.postDelayed(this, 1000)
            }
        }
    }

    // 获取指定点的颜色，根据竖向和横向的渐变效果计算颜色
    private fun colorAt(x: Float, y: Float): Int {
        // Ratios are position over view size, so they run 0..1 inside the view; a zero width or
        // height gives NaN or infinite ratios.
        val maxY = height.toFloat()
        val maxX = width.toFloat()
        val verticalRatio = y / maxY // 竖向渐变比例
        val horizontalRatio = x / maxX // 横向渐变比例

        // 根据竖向渐变比例，计算横向渐变的颜色
        val horizontalColor = Color.argb(
            interpolate(Color.alpha(-1), Color.alpha(Color.BLACK), verticalRatio),
            interpolate(Color.red(-1), Color.red(Color.BLACK), verticalRatio),
            interpolate(Color.green(-1), Color.green(Color.BLACK), verticalRatio),
            interpolate(Color.blue(-1), Color.blue(Color.BLACK), verticalRatio)
        )

        // Right column color at this height: currentColor fading to black by the same vertical
        // ratio; the return below then blends the left and right column colors by x.
        val hc1 =
            Color.argb(
                interpolate(
                    Color.alpha(currentColor),
                    Color.alpha(Color.BLACK),
                    verticalRatio
                ),
                interpolate(
                    Color.red(currentColor),
                    Color.red(Color.BLACK),
                    verticalRatio
                ),
                interpolate(
                    Color.green(currentColor),
                    Color.green(Color.BLACK),
                    verticalRatio
                ),
                interpolate(
                    Color.blue(currentColor),
                    Color.blue(Color.BLACK),
                    verticalRatio
                ),
            )

        // 根据横向渐变比例，计算最终的颜色
        return Color.argb(
            (interpolate(Color.alpha(horizontalColor), Color.alpha(hc1), horizontalRatio)),
            (interpolate(Color.red(horizontalColor), Color.red(hc1), horizontalRatio)),
            (interpolate(Color.green(horizontalColor), Color.green(hc1), horizontalRatio)),
            (interpolate(Color.blue(horizontalColor), Color.blue(hc1), horizontalRatio))
        )
    }

    // 根据比例求颜色的插值
    private fun interpolate(startColor: Int, endColor: Int, ratio: Float): Int {
        // Adds the rounded fraction of the channel gap to the start, and Math.round rounds halves
        // up. Example: ratio 0.5 from 255 to 0 gives 255 + round(-127.5) = 255 - 127 = 128, so
        // with a red currentColor the middle of the top row comes out opaque (255, 128, 128).
        return startColor + Math.round(ratio * (endColor - startColor))
    }

    /**
     * Rebuilds the paint and shaders on every draw so they follow the current width, height and
     * currentColor.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()

        // 绘制竖向渐变
        val verticalGradient = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            Color.WHITE,
            Color.BLACK,
            Shader.TileMode.MIRROR
        )

        // 绘制横向渐变
        val horizontalGradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            Color.WHITE,
            currentColor,
            Shader.TileMode.CLAMP
        )

        // 合并竖向和横向渐变
        val combinedGradient = ComposeShader(
            horizontalGradient, verticalGradient, PorterDuff.Mode.MULTIPLY
        )

        // MULTIPLY takes, per channel, the product of the white-to-currentColor value at x and the
        // white-to-black value at y. That is the same (1 - y/height) scaling colorAt reaches by
        // fading both columns to black, so the reported color matches the pixel under the handle
        // up to rounding.
        paint.shader = combinedGradient
        // 30-pixel corner radius; clamping uses the full rectangle, so the handle can sit over a
        // cut corner.
        canvas.drawRoundRect(
            RectF(
                0f, 0f, width.toFloat(), height.toFloat()
            ),
            30f, 30f, paint
        )

        // Clamping here keeps the drawn handle on the view's edge when a drag runs past it.
        if (roundX < 0) {
            roundX = 0f
        }
        if (roundX > width) {
            roundX = width.toFloat()
        }

        if (roundY < 0) {
            roundY = 0f
        }
        if (roundY > height) {
            roundY = height.toFloat()
        }
        // The same half-width offset is used on both axes, so the handle is centered on the point
        // only when the bitmap is square; at an edge half of it hangs outside the rectangle.
        halfSize = roundBitmap.width / 2
        // 绘制可以拖动的小圈
        bitmapRect.set(
            roundX.toInt() - halfSize,
            roundY.toInt() - halfSize,
            roundX.toInt() + roundBitmap.width - halfSize,
            roundY.toInt() + roundBitmap.height - halfSize
        )
        canvas.drawBitmap(roundBitmap, null, bitmapRect, null)
    }

    /**
     * Down and move both store the raw touch point, report colorAt for it and request a redraw.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {


        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                roundX = event.x
                roundY = event.y

                Log.e(
                    "色板",
                    roundX.toString() + " " + roundY + " " + width + " " + currentColor
                )
                listener?.onColorChanged(colorAt(roundX, roundY))

                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                roundX = event.x
                roundY = event.y

                listener?.onColorChanged(colorAt(roundX, roundY))
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                event.x
                event.y
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    fun setOnColorDiskListener(listener: OnColorDiskListener?) {
        this.listener = listener
    }
}
