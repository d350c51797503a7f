/*
 * Runs a draggable floating button in its own window plus a separate close-target window, both
 * added to the WindowManager by attachViews and removed by detachViews. One touch listener on the
 * container moves its window under the finger. When the close image is visible and the finger
 * enters closeBounds, it bounces the window onto the close target and vibrates. On release it
 * either pins the window to the nearer horizontal edge, or fades both windows out and posts
 * HIDE_FLOATING; a release within 6 px of the press posts SHOW_FLOATING. closeBounds, centerX,
 * maxY and both lateinit layout params are set only in attachViews, so it must run before any
 * touch arrives.
 */
package com.zaltevio.inscriptionuimodule.suspension.floating

import com.solnero.androidvideochanger.recorde.floatwindow.FloatingButtonView
import tracker.LiveDataBus2
import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.zaltevio.inscriptionuimodule.DrawableResourceIds
import com.zaltevio.inscriptionuimodule.suspension.LiveDataBusEntity

import app.file.DimensionUtils

class FloatingWindowController(context: Context, windowManager: WindowManager) :
    FloatWindowBase(context, windowManager) {

    /**
     * Interpolates linearly between two Points for ValueAnimator.ofObject, truncating each axis
     * with toInt; e.g. (0,0) to (100,50) at fraction 0.25 gives (25,12), since 12.5 truncates to
     * 12.
     */
    class PointEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val start = startValue as Point
            val end = endValue as Point
            val x: Float = start.x + fraction * (end.x - start.x)
            val y: Float = start.y + fraction * (end.y - start.y)
            return Point(x.toInt(), y.toInt())
        }
    }

    private val floatingButton = FloatingButtonView(context)
    /**
     * The view whose window is dragged; its position lives in floatTextViewParentLayoutParams.
     */
    val container = FrameLayout(context)
    private val closeImage = ImageView(context)
    /**
     * Screen rectangle of the close window, filled only by buildCloseParams; before that it is
     * empty, so contains() returns false.
     */
    private val closeBounds = RectF()
    /**
     * Picks TIME or DEFAULT button stats, re-applied at the start of every touch event.
     */
    private var timeMode = false
    private var touchStatus = 0
    /**
     * Looked up in attachViews; the snap path in the touch listener dereferences it with !!, so it
     * must be non-null by then.
     */
    private var vibrator: Vibrator? = null
    /**
     * Latest snap animation; while it runs, ACTION_MOVE events are ignored so the finger does not
     * fight the animation.
     */
    private var moveAnimator: ValueAnimator? = null
    /**
     * 120 dp in pixels, used both as the close window's size and the size of closeBounds.
     */
    private val closeWidth = DimensionUtils.dipToPixelsInt(120F)
    private val closeHeight = DimensionUtils.dipToPixelsInt(120F)
    /**
     * Centre of the close target (half the screen width, 80% of its height), written by
     * buildCloseParams and used to compute the snap target.
     */
    private var centerX = 0
    private var maxY = 0

    private lateinit var floatCloseImageViewLayoutParams: WindowManager.LayoutParams
    /**
     * Reassigned after the hide animation to a fresh default position; reading either lateinit
     * field before attachViews throws UninitializedPropertyAccessException.
     */
    private lateinit var floatTextViewParentLayoutParams: WindowManager.LayoutParams

    /**
     * Also restores full alpha and scale, so a container shown again starts opaque at normal size.
     */
    fun setContainerVisibility(visibility: Int) {
        container.alpha = 1F
        container.visibility = visibility
        floatingButton.scaleX = 1F
        floatingButton.scaleY = 1F
    }

    private class LongPressRunnable : Runnable {
        override fun run() {

        }

    }


    /**
     * Posted on closeImage at ACTION_DOWN with the system long-press timeout and removed at
     * ACTION_UP; reusing one instance lets removeCallbacks find it.
     */
    private val longPressRunnable = LongPressRunnable()

    private val touchListener: View.OnTouchListener = object : View.OnTouchListener {
        // Raw screen coordinates of the last ACTION_DOWN, compared at ACTION_UP to tell a tap from
        // a drag.
        private var downX = 0.0f
        private var downY = 0.0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Every event, whatever its action, resets alpha, scale and button stats before the
            // action is handled.
            touchStatus = 0
            container.alpha = 1F
            floatingButton.scaleX = 1F
            floatingButton.scaleY = 1F
            if (timeMode) {
                floatingButton.setStats(FloatingButtonView.Stats.TIME)
            } else {
                floatingButton.setStats(FloatingButtonView.Stats.DEFAULT)
            }

            // Position at which the floating view sits centred on the close target
            val targetPoint: Point =
                Point(centerX -
                        container.width / 2,
                    maxY - (container.height / 2))

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    event.rawX
                    event.rawY
                    this.downX = event.rawX
                    this.downY = event.rawY
                    closeImage.postDelayed(
                        longPressRunnable,
                        ViewConfiguration.getLongPressTimeout().toLong()
                    )

                }
                MotionEvent.ACTION_MOVE -> {
                    moveAnimator?.let {
                        if (it.isRunning) {
                            return false
                        }
                    }

                    // Once the window sits exactly on the target and the finger is still inside
                    // closeBounds, it stays parked instead of following the finger.
                    if (floatTextViewParentLayoutParams.x == targetPoint.x
                        && floatTextViewParentLayoutParams.y == targetPoint.y
                        && closeBounds.contains(event.rawX, event.rawY)
                    ) {
                        return false
                    }

                    // Centres the container under the finger; e.g. finger at (600, 900) with a
                    // 150×150 container gives x=525, y=825.
                    floatTextViewParentLayoutParams.x = event.rawX.toInt() - container.width / 2
                    floatTextViewParentLayoutParams.y = event.rawY.toInt() - container.height / 2

                    // Entering the target starts a 200 ms bounce from the finger-centred position
                    // to targetPoint; further moves are dropped while it runs, and afterwards the
                    // check above keeps the window parked.
                    if (closeImage.visibility == View.VISIBLE
                        && closeBounds.contains(event.rawX, event.rawY)
                    ) {

                        val startPoint = Point(floatTextViewParentLayoutParams.x, floatTextViewParentLayoutParams.y)
                        moveAnimator =
                            ValueAnimator.ofObject(PointEvaluator(), startPoint, targetPoint)
                        moveAnimator?.addUpdateListener { animation -> updatePosition(animation) }


                        moveAnimator?.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {


                            }

                            // Skipped if the window was hidden meanwhile; otherwise sets the exact
                            // target so the equality check on the next move matches.
                            override fun onAnimationEnd(animation: Animator) {

                                if (container.visibility == View.GONE) {

                                    return
                                }

                                floatTextViewParentLayoutParams.x = targetPoint.x
                                floatTextViewParentLayoutParams.y = targetPoint.y
                                Log.e(
                                    "valueAnimator",

                                    "x:" + floatTextViewParentLayoutParams.x + "y:" + floatTextViewParentLayoutParams.y
                                )

                                windowManager.updateViewLayout(container, floatTextViewParentLayoutParams)

                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }


                        })

                        moveAnimator?.interpolator = BounceInterpolator()
                        moveAnimator?.duration = 200
                        moveAnimator?.start()

                        // VibrationEffect exists from API 26; older devices use the plain duration
                        // overload.
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator!!.vibrate(
                                VibrationEffect.createOneShot(
                                    100,
                                    VibrationEffect.DEFAULT_AMPLITUDE
                                )
                            )
                        } else {
                            vibrator!!.vibrate(100)
                        }
                    }

                    // Applies the finger-centred position, which is also the start point of a snap
                    // animation just begun.
                    windowManager.updateViewLayout(container, floatTextViewParentLayoutParams)
                    event.rawX
                    event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    val rawX = event.rawX
                    val rawY = event.rawY
                    // Window rectangle from its top-left plus the button's size, so the whole
                    // button can count as dropped on the target.
                    val floatRect: RectF =
                        RectF(
                            floatTextViewParentLayoutParams.x.toFloat(),
                            floatTextViewParentLayoutParams.y.toFloat(),
                            (floatTextViewParentLayoutParams.x + floatingButton.width).toFloat(),
                            (floatTextViewParentLayoutParams.y + floatingButton.height).toFloat()
                        )
                    // Unless the close image is visible and the button or finger is inside
                    // closeBounds, x snaps to 0 or the screen width; e.g. on a 1080 px wide screen
                    // a release at x=400 gives 0, at 700 gives 1080, and y is kept.
                    if (closeImage.visibility != View.VISIBLE || !(closeBounds.contains(floatRect)
                            || closeBounds.contains(
                            event.rawX,
                            event.rawY
                        ))
                    ) {
                        // Snap to the nearer horizontal edge
                        floatTextViewParentLayoutParams.x = if (rawX < ((getScreenWidth() / 2).toFloat())) 0 else getScreenWidth()
                       closeImage.visibility = View.GONE

                        windowManager.updateViewLayout(container, floatTextViewParentLayoutParams)
                    } else {
                        // Fades 1→0 over 300 ms; the container's alpha is 1.5 times the close
                        // image's (0.4 gives 0.6), so it lags behind until both reach 0.
                        val hideAnimator: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
                        hideAnimator.addUpdateListener { animation ->
                            updateAlpha(animation)
                        }
                        hideAnimator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            // Restores alpha before hiding both windows, posts HIDE_FLOATING and
                            // resets the container's position to the default from
                            // buildParentParams.
                            override fun onAnimationEnd(animation: Animator) {
                              closeImage.alpha = 1F
                                container.alpha = 1F
                              closeImage.visibility = View.GONE
                                container.visibility = View.GONE
                                LiveDataBus2.with<Any>("FloatingCode")
                                    .post(LiveDataBusEntity.HIDE_FLOATING)
                                floatTextViewParentLayoutParams = buildParentParams()
                                windowManager.updateViewLayout(container, floatTextViewParentLayoutParams)

                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        })
                        hideAnimator.duration = 300
                        hideAnimator.interpolator = LinearInterpolator()
                        hideAnimator.start()

                    }

                    // Cancels the pending long-press callback whether the gesture was a tap or a
                    // drag.
                    closeImage.removeCallbacks(longPressRunnable)

                    // A release counts as a drag if either axis moved more than 6 px. Otherwise it
                    // is treated as a tap and posts SHOW_FLOATING.
                    if (Math.abs(rawX - downX) > 6.0f
                        || Math.abs(rawY - downY) > 6.0f
                    ) {
                       return true
                    } else {

                        // A tap still runs the edge-snap or hide branch above before this post.
                        LiveDataBus2.with<Any>("FloatingCode")
                            .post(LiveDataBusEntity.SHOW_FLOATING)
                    }
                }
            }
            // False for ACTION_DOWN, ACTION_MOVE and tap releases; only drag releases return true.
            return false
        }

        // Copies each animated Point into the layout params, doing nothing once the container is
        // GONE.
        private fun updatePosition(animation: ValueAnimator) {
            if (container.visibility == View.GONE) {
                return
            }
            val innerPoint = animation.animatedValue as Point
            floatTextViewParentLayoutParams.x = innerPoint.x
            floatTextViewParentLayoutParams.y = innerPoint.y
            Log.e(
                "valueAnimator",
                "x:" + innerPoint.x + "y:" + innerPoint.y
            )
            windowManager.updateViewLayout(container, floatTextViewParentLayoutParams)
        }

        // Drives the fade: the close image takes the animated value, the container 1.5 times it.
        private fun updateAlpha(animation: ValueAnimator) {
            val alpha = animation.animatedValue as Float
            closeImage.alpha = alpha
            container.alpha = alpha * 1.5F
        }
    }


    /**
     * Default container position: x at the screen width, y at half the height, e.g. (1080, 1000)
     * on a 1080×2000 screen.
     */
    private fun buildParentParams(): WindowManager.LayoutParams {

        val layoutParams = createLayoutParams()

        layoutParams.x = getScreenWidth()
        layoutParams.y = getScreenHeight() / 2

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        return layoutParams
    }

    /**
     * Side effects matter: sets centerX, maxY and closeBounds from the same x/y as the close
     * window. E.g. 1080×2000 with a 360 px close size gives centerX 540, maxY 1600, window at
     * (360, 1420) and bounds (360,1420)-(720,1780).
     */
    private fun buildCloseParams(): WindowManager.LayoutParams {

        val layoutParams = createLayoutParams()

        centerX = getScreenWidth() / 2
        maxY = (getScreenHeight() * 0.80).toInt()
        layoutParams.x = centerX - closeWidth / 2
        layoutParams.y = maxY - closeHeight / 2
        closeBounds.set(
            layoutParams.x.toFloat(), layoutParams.y.toFloat(),
            (layoutParams.x + closeWidth).toFloat(),
            (layoutParams.y + closeHeight).toFloat()
        )

        layoutParams.width = closeWidth
        layoutParams.height = closeHeight


        return layoutParams
    }

    /**
     * Adds the hidden close window first, then the container holding the button, then fetches the
     * vibrator and installs the touch listener, so all state the listener reads is set before the
     * listener exists.
     */
    fun attachViews() {
        closeImage.layoutParams = ViewGroup.LayoutParams(closeWidth, closeHeight)
        closeImage.setImageResource(DrawableResourceIds.ico_float_close)
        closeImage.scaleType = ImageView.ScaleType.CENTER
        closeImage.visibility = View.GONE

        floatCloseImageViewLayoutParams = buildCloseParams()
        windowManager.addView(closeImage, floatCloseImageViewLayoutParams)

        floatTextViewParentLayoutParams = buildParentParams()

        container.addView(floatingButton)
        windowManager.addView(container, floatTextViewParentLayoutParams)

        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

        container.setOnTouchListener(touchListener)

    }

    /**
     * Removes both windows synchronously; it should only follow attachViews, since WindowManager
     * throws for a view it does not hold.
     */
    fun detachViews() {
        windowManager.removeViewImmediate(container)
        windowManager.removeViewImmediate(closeImage)
    }


}
