/*
 * Shows a countdown as a translucent dark circle with the current number in its center, the number
 * growing from small to large over each second. startCountdown stores the finish callback and the
 * start value, then calls runCountdown. runCountdown runs one 1000 ms animation per number and,
 * when each one ends, decrements count and calls itself again until count reaches 0 and the
 * callback runs.
 */
package com.solnero.androidvideochanger.recorde.view

import app.graphics.util.DensityUtils
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.solnero.androidvideochanger.main.App

/**
 * 倒数计时view
 */
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var onFinish: (() -> Unit)? = null

    private val circlePaint = Paint()
    private val textPaint: Paint = TextPaint()

    /**
     * Both sizes come from the same dp2px call; onMeasure forces the view to diameter by height
     * whatever the parent offers.
     */
    private val diameter = DensityUtils.dp2px(App.getInstance(), 180f)
    private val height = DensityUtils.dp2px(App.getInstance(), 180f)

    private var count = 0

    init {
        circlePaint.color = Color.parseColor("#000000")
        // An alpha of 40 out of 255 leaves the black fill mostly see-through.
        circlePaint.alpha = 40
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true

        textPaint.color = Color.WHITE
        textPaint.textSize = DensityUtils.sp2px(App.getInstance(), 1f)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true

        count = 3
    }

    /**
     * Runs once per number: count 0 ends the sequence, any other value starts a new animator.
     * Example: startCountdown(3) shows 3, 2 and 1 for about a second each and invokes the callback
     * about 3 s after the start; a start value of 0 calls the callback at once without animating.
     */
    private fun runCountdown() {

        Log.e("生命周期", "倒数")
        // 运行倒计时，每隔1s播放一个文字的过渡效果
        // 该动画调用多次，控制文字过度
        if (count == 0) {
            // 倒计时结束
            onFinish?.invoke()
            // 恢复初始值
            count = 3
            return
        }
        // Each frame passes the animated value to DensityUtils.sp2px as the text size, going from
        // 0 to 67 over the 1000 ms set below.
        val animator = ValueAnimator.ofFloat(0F, 67f)
        val view = this
        animator.addUpdateListener {
            textPaint.textSize = DensityUtils.sp2px(App.getInstance(), animator.animatedValue as Float)
            view.invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Decrements, invalidates, then recurses; when count reaches 0 the callback runs and
            // count resets to 3 before the queued redraw, so that draw shows 3 at the last text
            // size.
            override fun onAnimationEnd(animation: Animator) {
                // -1
                count--
                view.invalidate()
                runCountdown()

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.duration = 1000
        animator.start()
    }

    fun startCountdown(count: Int, block: () -> Unit) {
        onFinish = block
        this.count = count
        runCountdown()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制半透明圆
        canvas.drawCircle(diameter / 2f, height / 2f, diameter / 2f, circlePaint)

        // 绘制文字（垂直居中）
        val fontMetrics = textPaint.fontMetrics
        // Centers the text box on height / 2. With top -40 and bottom 10 the box is 50 tall and
        // the baseline lands 15 below center, so the glyphs span center - 25 to center + 25.
        val baseline =
            height / 2f + ((fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom)
        canvas.drawText(count.toString(), diameter / 2f, baseline, textPaint)
    }


    /**
     * The parent's specs are passed to super, then replaced, so the view always measures diameter
     * by height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 设置视图大小为直径
        setMeasuredDimension(diameter.toInt(), height.toInt())
    }
}
