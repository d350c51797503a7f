/*
 * Draws a rounded hue bar filled with a left-to-right gradient through gradientColors, plus a
 * bitmap handle whose left edge sits at roundX. Touch down and move store the touch x and convert
 * it with colorAt into the color at the handle's center. That color goes to the registered
 * OnColorListener, and the view then requests a redraw, where onDraw clamps roundX so the handle
 * stays inside the bar. colorAt repeats the shader's evenly spaced stops by hand, so its band
 * arithmetic has to change with gradientColors and with the gradient's positions.
 */
package com.solnero.androidvideochanger.recorde.view

import app.graphics.util.DensityUtils
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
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

/**
 * 进度条
 */
class ColorProgressView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {

    /**
     * Handle image; its width sets how far roundX may go and the offset colorAt adds to reach the
     * handle's center.
     */
    private val roundBitmap: Bitmap
    private var listener: OnColorListener? = null

    /**
     * Left edge of the handle in view pixels; onDraw clamps it to 0..(width minus handle width).
     */
    var roundX = 0f

    private var ticks: Int = 0
    private var touchY = 0f
    private var timerActive: Boolean = false

    init {
        roundBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round_s)
        // A SurfaceView skips onDraw unless told otherwise; the picker is drawn there.
        setWillNotDraw(false)
    }

    /**
     * Receives the color for each down and move event.
     */
    interface OnColorListener {
        fun onColorSelected(color: Int)
    }

    private val tickHandler: Handler
    private val bitmapRect = Rect()

    init {
        DensityUtils.dp2px(App.getInstance(), 80f)
    }

    /**
     * Nine stops with the first and last equal, so both ends of the bar show the same color; the
     * shader and colorAt both depend on this order and count.
     */
    private val gradientColors = intArrayOf(
        Color.parseColor("#FF0000"),
        Color.parseColor("#FC9113"),
        Color.parseColor("#FFE600"),
        Color.parseColor("#55FA1B"),
        Color.parseColor("#00D1FF"),
        Color.parseColor("#0038FF"),
        Color.parseColor("#8F00FF"),
        Color.parseColor("#FF00E5"),
        Color.parseColor("#FF0000"),
    )
    private var currentColor: Int = Color.RED

    init {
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

    // 获取指定位置的颜色，根据横向的渐变效果计算颜色
    private fun colorAt(x: Float): Int {
        // Clamped like the handle, so the ratio uses the handle's center and stays below 1.
        var dx = x
        // Example with width 400 and a 40-pixel handle: dx is capped at 360, giving (360 + 20) /
        // 400 = 0.95, so positionRatio is 95, inside the last band; the lowest value is 20 / 400 =
        // 0.05.
        if (dx < 0) dx = 0f
        else if (dx >= width - roundBitmap.width) {
            dx = (width - roundBitmap.width).toFloat()
        }
        val horizontalRatio = ((dx + roundBitmap.width / 2f) / width) // 横向渐变比例

        val positionRatio = horizontalRatio * 100 // 颜色变化的进度，假设100个进度对应所有颜色
        val colorsCount = gradientColors.size // 颜色数量
        // 9 evenly spaced stops make 8 bands: 100 / 8 = 12.5, so band i covers 12.5*i until
        // 12.5*(i+1). At 100 or more, or NaN on zero width, no band matches and the result is 0,
        // transparent black.
        val stepSize = 100f / (colorsCount - 1) // 每个颜色的步长

        var color1 = 0 // 起始颜色
        var color2 = 0 // 终止颜色
        var colorProgress = 0f // 当前颜色的进度百分比

        for (i in 0 until colorsCount) {
            if (positionRatio >= i * stepSize && positionRatio < (i + 1) * stepSize) {
                color1 = gradientColors[i]
                // The else branch keeps the index in range for the last stop; clamped input stops
                // the loop at band 7 at most.
                color2 =
                    gradientColors[if (i < gradientColors.size - 1) i + 1 else i]
                colorProgress = (positionRatio - i * stepSize).toFloat()
                break
            }
        }

        // Example: positionRatio 18.75 is in band 1 (12.5..25), colorProgress 6.25, ratio 0.5, halfway
        // between the second and third color.
        val ratio = colorProgress / stepSize
        // Alpha is interpolated too, and every stop parsed from a six-digit string is opaque.
        val colorAlpha = interpolate(Color.alpha(color1), Color.alpha(color2), ratio)
        val colorRed = interpolate(Color.red(color1), Color.red(color2), ratio)
        val colorGreen = interpolate(Color.green(color1), Color.green(color2), ratio)
        val colorBlue = interpolate(Color.blue(color1), Color.blue(color2), ratio)

        return Color.argb(colorAlpha, colorRed, colorGreen, colorBlue)
    }
    
    // 根据比例求颜色的插值
    private fun interpolate(startColor: Int, endColor: Int, ratio: Float): Int {
        // Adds the rounded fraction of the channel gap to the start; ratio 0 returns the start, 1
        // returns the end, and halves round up.
        return startColor + Math.round(ratio * (endColor - startColor))
    }

    /**
     * Builds a new paint and shader on every draw, so the gradient always spans the current width.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()

        // Null positions spread the nine colors evenly, 12.5% apart, which is the spacing colorAt
        // assumes.
        var horizontalGradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            gradientColors,
            null,
            Shader.TileMode.CLAMP
        )

        paint.shader = horizontalGradient
        // Radii larger than half the bar are reduced to fit, so the ends become half circles.
        canvas.drawRoundRect(
            RectF(
                0f, 0f, width.toFloat(), height.toFloat()
            ),
            1000f, 1000f, paint
        )

        if (roundX < 0) {
            roundX = 0f
        }
        // The limit subtracts the handle width because roundX is its left edge; a view narrower
        // than the handle gives a negative limit.
        if (roundX > width - roundBitmap.width) {
            roundX = (width - roundBitmap.width).toFloat()
        }
        // 绘制可以拖动的小圈
        bitmapRect.set(
            roundX.toInt(), 0, roundX.toInt() + roundBitmap.width, roundBitmap.height
        )
        // A null source rect draws the whole bitmap into bitmapRect, which has the bitmap's own
        // size, so the handle is drawn unscaled from the top edge.
        canvas.drawBitmap(roundBitmap, null, bitmapRect, null)

    }

    /**
     * Down and move store the raw touch x as the handle's left edge and report colorAt for it;
     * colorAt applies the same clamp that onDraw applies afterwards.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {


        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                roundX = event.x
                touchY = event.y

                Log.e(
                    "色板",
                    roundX.toString() + " " + touchY + " " + width + " " + currentColor
                )
                listener?.onColorSelected(colorAt(roundX))

                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                roundX = event.x
                touchY = event.y

                listener?.onColorSelected(colorAt(roundX))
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
    fun setOnColorListener(listener: OnColorListener?) {
        this.listener = listener
    }
}
