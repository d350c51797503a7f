/*
 * Shows a recording control as three separate overlay windows: a draggable floating button, a
 * close target near the bottom centre, and a full-screen screenshot preview. Dragging edits the
 * button window's layout params in place and pushes them with updateViewLayout. Holding a touch
 * past the long-press timeout reveals the close target, and dropping the button on it fades the
 * button out, posts HIDE_FLOATING on the "RecorderCode" bus and resets its position. A handler
 * runnable counts idle seconds and dims and tucks the button after three; any touch or visibility
 * change restarts that count. showFloatWindow must run first, because it fills the lateinit layout
 * params and hitRect and adds the windows that the other methods update or remove.
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import app.analytics.AppPreferences
import app.graphics.util.DensityUtils
import app.convert.ImageUtils
import tracker.LiveDataBus2
import com.bumptech.glide.Glide
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.alvaza.base.lib.utils.LogUtil
import kotlin.math.abs

/**
 * 录屏浮窗
 */
class FloatButtonWindow(context: Context, windowManager: WindowManager) : BaseFloatWindow(context, windowManager) {
    /**
     * Snap animation toward the close target; while it runs, ACTION_MOVE events are ignored so the
     * finger cannot fight the animation.
     */
    private var moveAnimator: ValueAnimator? = null
    private var vibrator: Vibrator? = null
    private val floatingButton = FloatingButtonView(context)
    val floatContainer = FrameLayout(context)
    private val closeImageView = ImageView(context)
    private var screenshotView: View? = null
    /**
     * buttonY and centerX hold the screen centre of the close target; createCloseLayoutParams sets
     * them, and the touch listener uses them to find where the button parks.
     */
    private var buttonY = 0
    private var centerX = 0
    /**
     * Screen-space bounds of the close target, set in createCloseLayoutParams and tested against
     * raw touch coordinates, which share the same space.
     */
    private val hitRect = RectF()

    private val closeWidth = DensityUtils.dp2px(App.getInstance(), 120f)
    private val closeHeight = DensityUtils.dp2px(App.getInstance(), 120f)

    private var isTiming = false//计时状态

    /**
     * Seconds since the last interaction; autoHideRunnable acts only when it equals exactly 3, so
     * later ticks do not reapply the dimming.
     */
    private var tickCount = 0
    private var screenshotImageView: ImageView? = null

    /**
     * Posted on ACTION_DOWN with the long-press timeout and removed on ACTION_UP, so the close
     * target appears only when the finger is held at least that long.
     */
    private val showTextRunnable: Runnable = object : Runnable {
        override fun run() {
            closeImageView.visibility = View.VISIBLE
        }
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so both runnables
     * run on that thread.
     */
    private val handler = Handler()
    /**
     * Reposts itself every 1000 ms until removed, raising tickCount on each run;
     * setFloatVisibility, ACTION_DOWN and destroyFloatWindow remove it.
     */
    private val autoHideRunnable = object : Runnable {
        override fun run() {
            tickCount++
            if (tickCount == 3) {
                floatContainer.alpha = 0.6f

                // The side is chosen against half the display width; for example, with a width of
                // 1080, an x of 1080 after snapping right takes the right branch.
                val i = displayWidth / 2

                val layoutParams = floatTextViewParentLayoutParams
                // In timing mode the button view itself switches to a left or right state;
                // otherwise it shrinks to 85% and shifts 10 dp inside its container.
                if (isTiming) {
                    when {
                        layoutParams.x > i -> {
                            floatingButton.setStats(FloatingButtonView.Stats.RIGHT)
                        }
                        else -> {
                            floatingButton.setStats(FloatingButtonView.Stats.LEFT)
                        }
                    }
                } else {

                    floatingButton.scaleX = 0.85f
                    floatingButton.scaleY = 0.85f
                    val offset = DensityUtils.dp2px(App.getInstance(), 10f)

                    when {
                        layoutParams.x > i -> {
                            floatingButton.layout(offset, floatingButton.top, offset + floatingButton.width, floatingButton.bottom)
                        }
                        else -> {
                            floatingButton.layout(-offset, floatingButton.top, -offset + floatingButton.width, floatingButton.bottom)
                        }
                    }
                }

            }
            // Reposted whatever the count, so counting continues until a touch or visibility
            // change resets it.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Layout params of the button window; drag, both animator listeners and updateFloatWindow
     * mutate or replace them and then call updateViewLayout.
     */
    private lateinit var floatTextViewParentLayoutParams: WindowManager.LayoutParams
    private lateinit var floatCloseImageViewLayoutParams: WindowManager.LayoutParams

    private lateinit var screenShotViewLayoutParams: WindowManager.LayoutParams
    /**
     * Starts the button at x = display width and half the display height; HideAnimatorListener and
     * updateFloatWindow reuse this to reset the position.
     */
    private fun createFloatLayoutParams() = createLayoutParams().apply {
        x = displayWidth
        y = displayHeight / 2
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * Besides building params, this sets centerX, buttonY and hitRect. Example: a 1080×2340
     * display with closeWidth at 360 px gives centre (540, 1872), x 360, y 1692, and hitRect
     * 360..720 by 1692..2052.
     */
    private fun createCloseLayoutParams() = createLayoutParams().apply {
        centerX = displayWidth / 2
        buttonY = (displayHeight * 0.8).toInt()
        x = centerX - closeWidth / 2
        y = buttonY - closeHeight / 2
        // Kotlin's indexed-set operator maps this to RectF.set(left, top, right, bottom).
        hitRect[x.toFloat(), y.toFloat(), (x + closeWidth).toFloat()] = (y + closeHeight).toFloat()
        width = closeWidth
        height = closeHeight
    }

    private fun createFullScreenLayoutParams() = createLayoutParams().apply {
        x = displayWidth
        y = displayHeight
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
    }

    fun enableShowHidePoint() {
        floatingButton.setShowHidePoint(true)
    }


    /**
     * Stops the idle ticks and removes all three windows, so showFloatWindow must have added them
     * first.
     */
    fun destroyFloatWindow() {
        Log.e("destroy", "FloatButton")
        handler.removeCallbacks(autoHideRunnable)
        windowManager.removeViewImmediate(floatContainer)
        windowManager.removeViewImmediate(closeImageView)
        windowManager.removeViewImmediate(screenshotContainer)
    }

    /**
     * Clears the dimming and shrinking and restarts the idle count; removing before posting keeps
     * only one autoHideRunnable chain pending.
     */
    fun setFloatVisibility(visibility: Int) {
        floatContainer.alpha = 1F
        floatContainer.visibility = visibility
        tickCount = 0
        floatingButton.scaleX = 1.0f
        floatingButton.scaleY = 1.0f

        if (visibility == View.VISIBLE) {
            handler.removeCallbacks(autoHideRunnable)
            handler.postDelayed(autoHideRunnable, 1000)
        } else {
            handler.removeCallbacks(autoHideRunnable)
        }
    }

    /**
     * Inflates the preview into screenshotContainer and adds it as a hidden full-screen window;
     * tapping the preview hides it again, and showScreenshotAnimation later needs screenshotView
     * and screenshotImageView set here.
     */
    fun initScreenshotView() {
        screenShotViewLayoutParams = createFullScreenLayoutParams()
        val inflate = LayoutInflater.from(context)
        screenshotView = inflate.inflate(R.layout.view_screenshot, null)
        screenshotImageView = screenshotView!!.findViewById(R.id.iv_screenshot)
        screenshotContainer.addView(screenshotView)
        screenshotView!!.setOnClickListener {
            screenshotContainer.visibility = View.GONE
        }
        screenshotContainer.visibility = View.GONE
        windowManager.addView(screenshotContainer, screenShotViewLayoutParams)
    }

    fun setButtonText(text: String?) {
        floatingButton.setText(text)
    }

    fun disableFloat() {
        floatContainer.isEnabled = false
    }

    /**
     * Index 0 uses the bundled static icon; any other index decodes the file path stored at that
     * index of floatIco, and the result is zoomed to 110 by 110 before the button receives it.
     */
    fun loadFloatIcon() {
        val floatEntity = AppPreferences.float
        val decodeResource: Bitmap
        if (floatEntity.floatIndex == 0) {
            decodeResource = BitmapFactory.decodeResource(context.resources, R.drawable.ico_float_static)
        } else {
            val floatIco = floatEntity.floatIco
            decodeResource = BitmapFactory.decodeFile(floatIco!![floatEntity.floatIndex])
        }
        val zoomImage = ImageUtils.zoomImage(decodeResource, 110.0, 110.0)

        floatingButton.setFloatBitmap(zoomImage)

    }

    /**
     * Leaves timing mode, so later idle ticks shrink and shift the button instead of switching it
     * to a side state.
     */
    fun resetToDefault() {
        isTiming = false
        floatingButton.setStats(FloatingButtonView.Stats.DEFAULT)
    }

    /**
     * Builds the close params first, so hitRect and the target centre exist before any touch
     * arrives; the close image is added hidden and shown only by showTextRunnable.
     */
    fun showFloatWindow() {
        closeImageView.apply {
            layoutParams = ViewGroup.LayoutParams(closeWidth, closeHeight)
            setImageResource(R.drawable.ico_float_close)
            scaleType = ImageView.ScaleType.CENTER
            visibility = View.GONE
        }
        floatCloseImageViewLayoutParams = createCloseLayoutParams()
        windowManager.addView(closeImageView, floatCloseImageViewLayoutParams)

        floatTextViewParentLayoutParams = createFloatLayoutParams()
        floatContainer.addView(floatingButton)
        initScreenshotView()
        windowManager.addView(floatContainer, floatTextViewParentLayoutParams)

        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        floatContainer.setOnTouchListener(touchListener)


        // Starts the idle-tick chain for the newly shown button.
        handler.postDelayed(autoHideRunnable, 1000)
    }

    /**
     * Re-enables the container after disableFloat, switches the button to its TIME state and
     * undoes any dimming or shrinking from the idle ticks.
     */
    fun startTiming() {

        floatContainer.isEnabled = true
        isTiming = true
        floatingButton.setStats(FloatingButtonView.Stats.TIME)
        tickCount = 0
        floatContainer.alpha = 1F
        floatingButton.scaleX = 1.0f
        floatingButton.scaleY = 1.0f
        floatingButton.requestLayout()
    }


    private val touchListener = object : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Every touch event resets the idle state and restores the stats for the current mode,
            // undoing what autoHideRunnable applied.
            tickCount = 0
            floatContainer.alpha = 1F
            floatingButton.scaleX = 1.0f
            floatingButton.scaleY = 1.0f

            if (isTiming)
                floatingButton.setStats(FloatingButtonView.Stats.TIME)
            else
                floatingButton.setStats(FloatingButtonView.Stats.DEFAULT)


            // Top-left position that centres the container on the close target. Example: centre
            // (540, 1872) with a 150×150 container gives (465, 1797).
            val pointF = Point(centerX - floatContainer.width / 2, buttonY - floatContainer.height / 2)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val x = event.rawX
                    val y = event.rawY
                    downX = event.rawX
                    downY = event.rawY
                    closeImageView.postDelayed(showTextRunnable,
                        ViewConfiguration.getLongPressTimeout().toLong())
                    // Stops the idle ticks while the finger is down, so the button is not dimmed
                    // mid-drag.
                    handler.removeCallbacks(autoHideRunnable)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (moveAnimator != null && moveAnimator!!.isRunning) {
                        return false
                    }
                    // Once the button is parked on the target, it stays there while the finger
                    // remains inside hitRect and is released only when the finger leaves.
                    if (floatTextViewParentLayoutParams.x.equals(pointF.x) && floatTextViewParentLayoutParams.y.equals(
                            pointF.y)) {
                        if (hitRect.contains(event.rawX, event.rawY))
                            return false
                    }
                    // Centres the window under the finger.
                    floatTextViewParentLayoutParams.x = event.rawX.toInt() - floatContainer.width / 2
                    floatTextViewParentLayoutParams.y = event.rawY.toInt() - floatContainer.height / 2
                    // When the target is visible and the finger enters it, the button bounces from
                    // its current position to pointF over 200 ms and the device vibrates for 100
                    // ms, using VibrationEffect on API 26 and above.
                    if (closeImageView.visibility == View.VISIBLE &&
                        hitRect.contains(event.rawX, event.rawY)) {
                        val p = Point(floatTextViewParentLayoutParams.x, floatTextViewParentLayoutParams.y)
                        moveAnimator = ValueAnimator.ofObject(
                            PointEvaluator(), p, pointF
                        )
                        moveAnimator?.addUpdateListener { animation ->
                            if (floatContainer.visibility == View.GONE) {
                                return@addUpdateListener
                            }
                            val point = animation.animatedValue as Point
                            floatTextViewParentLayoutParams.x = point.x
                            floatTextViewParentLayoutParams.y = point.y
                            LogUtil.e("valueAnimator",
                                "x:" + point.x + "y:" + point.y)
                            windowManager.updateViewLayout(floatContainer, floatTextViewParentLayoutParams)
                        }
                        moveAnimator?.addListener(
                            PointAnimatorListener(
                                this@FloatButtonWindow,
                                pointF,
                                windowManager
                            )
                        )
                        moveAnimator?.interpolator = BounceInterpolator()
                        moveAnimator?.duration = 200
                        moveAnimator?.start()
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator!!.vibrate(VibrationEffect.createOneShot(
                                100, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrator!!.vibrate(100)
                        }
                    }
                    // Applies the finger-centred position; if an animation started, its update
                    // frames override this on the following frames.
                    windowManager.updateViewLayout(floatContainer, floatTextViewParentLayoutParams)
                    val x = event.rawX
                    val y = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    // Restarts the idle ticks after release.
                    handler.postDelayed(autoHideRunnable, 1000)
                    var x = event.rawX
                    val y = event.rawY
                    // Button bounds taken from the window position plus the button's own size; a
                    // drop counts as on target when either this rectangle or the touch point lies
                    // in hitRect.
                    val fFloatContainerRectF = RectF(floatTextViewParentLayoutParams.x.toFloat(),
                        floatTextViewParentLayoutParams.y.toFloat(),
                        floatTextViewParentLayoutParams.x.toFloat() + floatingButton.width,
                        floatTextViewParentLayoutParams.y.toFloat() + floatingButton.height)
                    if (closeImageView.visibility == View.VISIBLE && (hitRect.contains(fFloatContainerRectF) ||
                            hitRect.contains(event.rawX, event.rawY))) {
                        // Fades over 300 ms; the container's alpha runs from 1.5 down to 0, so it
                        // drops below 1 only after the fraction passes one third, about 100 ms in.
                        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                            addUpdateListener { animation ->
                                val alpha = animation.animatedValue as Float
                                closeImageView.alpha = alpha
                                floatContainer.alpha = alpha * 1.5f
                            }
                            addListener(HideAnimatorListener(this@FloatButtonWindow, windowManager))
                            duration = 300
                            interpolator = LinearInterpolator()
                            start()
                        }
                    } else {
                        // Snaps to the nearer horizontal edge and keeps y; for example, a release
                        // at x 300 on a 1080-wide display gives x 0.
                        floatTextViewParentLayoutParams.x = if (x < displayWidth / 2) 0 else displayWidth
                        closeImageView.visibility = View.GONE
                        windowManager.updateViewLayout(floatContainer, floatTextViewParentLayoutParams)
                    }
                    // Cancels a close-target reveal that has not fired yet.
                    closeImageView.removeCallbacks(showTextRunnable)

                    // Returning true consumes the release, so the click listener does not fire;
                    // both axis moves must exceed 6 px, otherwise false lets the view's own touch
                    // handling run the click.
                    if (abs(x - downX) > 6 && abs(y - downY) > 6) {
                        return true
                    }

                }
                else -> {

                }
            }
            return false
        }

    }

    /**
     * Linear interpolation truncated to whole pixels. Example: from (1000, 500) to (465, 1797) at
     * fraction 0.5 gives (732, 1148).
     */
    class PointEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val startPoint = startValue as Point
            val endPoint = endValue as Point
            val x = startPoint.x + fraction * (endPoint.x - startPoint.x)
            val y = startPoint.y + fraction * (endPoint.y - startPoint.y)
            return Point(x.toInt(), y.toInt())
        }
    }

    /**
     * Places the window exactly on the target point when the animation ends, so truncated
     * interpolation cannot leave it off by a pixel; it does nothing if the container was hidden
     * meanwhile.
     */
    private class PointAnimatorListener(
        private val window: FloatButtonWindow,
        private val point: Point, private val manager: WindowManager,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (window.floatContainer.visibility == View.GONE) {
                return
            }
            window.floatTextViewParentLayoutParams.x = point.x
            window.floatTextViewParentLayoutParams.y = point.y
            LogUtil.e("valueAnimator",
                "x:" + window.floatTextViewParentLayoutParams.x + "y:" + window.floatTextViewParentLayoutParams.y)
            manager.updateViewLayout(window.floatContainer, window.floatTextViewParentLayoutParams)

        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * After the fade, restores both alphas so the next show is opaque, hides both windows,
     * notifies listeners on the bus and moves the button back to its starting position.
     */
    private class HideAnimatorListener(
        private val window: FloatButtonWindow,
        private val manager: WindowManager,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            window.closeImageView.alpha = 1.0f
            window.floatContainer.alpha = 1.0f
            window.closeImageView.visibility = View.GONE
            window.floatContainer.visibility = View.GONE
            LiveDataBus2.get("RecorderCode").postValue(LiveDataBusEntity.HIDE_FLOATING)
            window.floatTextViewParentLayoutParams = window.createFloatLayoutParams()
            manager.updateViewLayout(window.floatContainer, window.floatTextViewParentLayoutParams)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * The bitmap goes through Glide into the preview image, which shrinks to 20% toward a pivot at
     * 95% of its width and height over 500 ms while fading over 2000 ms; the container is hidden
     * when the fade ends.
     */
    fun showScreenshotAnimation(path: Bitmap) {
        screenshotContainer.visibility = View.VISIBLE
        screenShotViewLayoutParams = createFullScreenLayoutParams()
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(1.0f,
            0.2f,
            1.0f,
            0.2f,
            Animation.RELATIVE_TO_SELF,
            0.95f,
            Animation.RELATIVE_TO_SELF, 0.95f)
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = 500
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 2000
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                screenshotContainer.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
                TODO("Not yet implemented")
            }
        })
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        Glide.with(context).load(path).into(screenshotImageView!!)
        screenshotView!!.animation = animationSet
        windowManager.updateViewLayout(screenshotContainer, screenShotViewLayoutParams)
    }

    fun releaseResources() {
    }

    /**
     * Full-screen window that holds the inflated screenshot layout; initScreenshotView adds it.
     */
    val screenshotContainer = FrameLayout(context)
    /**
     * The callback receives the button window's left x and the vertical middle of the button,
     * taken from the layout params; it fires only when the touch listener returns false on
     * release.
     */
    fun setOnFloatClickListener(block: (Point) -> Unit) {
        floatContainer.setOnClickListener {

            val location = intArrayOf(0, 0)
            floatContainer.getLocationOnScreen(location)
            val point = Point(floatTextViewParentLayoutParams.x,
                floatTextViewParentLayoutParams.y + floatingButton.height / 2)
            block(point)
        }
    }

    /**
     * Recomputes the close target, including its centre and hitRect, from the current display size
     * and moves the button back to its starting position.
     */
    fun updateFloatWindow() {
        floatCloseImageViewLayoutParams = createCloseLayoutParams()
        windowManager.updateViewLayout(closeImageView, floatCloseImageViewLayoutParams)
        floatTextViewParentLayoutParams = createFloatLayoutParams()
        windowManager.updateViewLayout(floatContainer, floatTextViewParentLayoutParams)
    }

}
