/*
 * Shows and hides hint views, "new" labels and guide animations, using each view's tag string as
 * the key for flags kept in ProfileApp, and builds shake and Lottie animations. Hide methods
 * record a flag before making the view invisible. Show methods check the flag and, for hints and
 * guides, start a shake through ToolsPopWindowBuilder.setShakeAnim.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp

class ToolsAnimUtil {
    fun hintOldHint(view: View?) {
        if (null == view) {
            return
        }
        // The tag must be a String, because a null or non-String tag makes this cast throw before
        // the view is hidden. The same holds for every show and hide method.
        ProfileApp.getInstance().setOldAnimShowed(view.tag as String)
        view.visibility = View.INVISIBLE
        view.clearAnimation()
    }

    fun showOldHint(view: View) {
        val tagName = view.tag as String
        // This check has the opposite sense to showLabelNew and showGuideAnim: the hint appears
        // only while isAnimShowing returns false for this tag.
        if (ProfileApp.getInstance().isAnimShowing(tagName)) {
            return
        }
        Log.d(TAG, "showLabelNew $tagName")
        view.visibility = View.VISIBLE
        ToolsPopWindowBuilder.setShakeAnim(view)
    }

    fun hideLabelNew(textView: ImageView?) {
        if (null == textView) {
            return
        }
        ProfileApp.getInstance().setAnimShowed(textView.tag as String)
        textView.visibility = View.INVISIBLE
    }

    fun showLabelNew(imageView1: ImageView) {
        val tagName = imageView1.tag as String
        // The label is shown only while isAnimShowing returns true; otherwise it keeps whatever
        // visibility it already had.
        if (!ProfileApp.getInstance().isAnimShowing(tagName)) {
            return
        }
        Log.d(TAG, "showLabelNew $tagName")
        imageView1.visibility = View.VISIBLE
    }

    fun hideGuideAnim(view: View?) {
        if (null == view) {
            return
        }
        ProfileApp.getInstance().setAnimShowed(view.tag as String)
        view.clearAnimation()
        view.visibility = View.INVISIBLE
    }

    fun showGuideAnim(imageView1: View) {
        val tagName = imageView1.tag as String
        if (!ProfileApp.getInstance().isAnimShowing(tagName)) {
            return
        }
        Log.d(TAG, "showGuideAnim $tagName")
        imageView1.visibility = View.VISIBLE
        ToolsPopWindowBuilder.setShakeAnim(imageView1)
    }

    companion object {
        private const val TAG = "ToolsAnimUtil"
        fun initLottieView(lottieAnimationView: LottieAnimationView, animRawId: Int) {
            lottieAnimationView.setAnimation(animRawId)
            // Resetting progress and setting repeatCount to 0 makes the animation play once from
            // its first frame on each call.
            lottieAnimationView.progress = 0f
            lottieAnimationView.repeatCount = 0
            lottieAnimationView.playAnimation()
            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        /**
         * Any null highX, lowX, degrees or duration fails at its !! with a NullPointerException.
         * The returned animator is not started, so the caller must call start().
         */
        @JvmStatic
        fun getShakeByPropertyAnim(
            target: View?,
            highX: Float?,
            lowX: Float?,
            degrees: Float?,
            duration: Long?
        ): ObjectAnimator {
            // X and Y share the same keyframes, so scaling stays uniform. With highX 1.2 and lowX
            // 0.9, scale is 1.2 at fraction 0.25, holds 0.9 from 0.5 to 0.75, and ends at 1.
            val scaleX: PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, highX!!),
                Keyframe.ofFloat(0.5f, lowX!!),
                Keyframe.ofFloat(0.75f, lowX!!),
                Keyframe.ofFloat(1f, 1f)
            )
            val scaleY: PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, highX!!),
                Keyframe.ofFloat(0.5f, lowX!!),
                Keyframe.ofFloat(0.75f, lowX!!),
                Keyframe.ofFloat(1f, 1f)
            )
            // With degrees 5, rotation runs 0, −5, 5, −5, 5 and back to 0 at fractions 0, 0.2,
            // 0.4, 0.6, 0.8 and 1.
            val rotation: PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.2f, -degrees!!),
                Keyframe.ofFloat(0.4f, degrees!!),
                Keyframe.ofFloat(0.6f, -degrees!!),
                Keyframe.ofFloat(0.8f, degrees!!),
                Keyframe.ofFloat(1f, 0f)
            )
            val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                scaleX,
                scaleY,
                rotation
            )
            animator.setDuration(duration!!)
            return animator
        }
    }
}
