/*
 * Builds two 300 ms decelerating animators that grow a view's scaleX and scaleY from startScale
 * (0.5 by default) to 1. They are returned unstarted, so the caller must start both together, for
 * example in one AnimatorSet, or the view scales unevenly.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleAnimation2 @JvmOverloads constructor(private val startScale: Float = 0.5f) : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f)
        scaleXAnimator.duration = 300
        scaleXAnimator.interpolator = DecelerateInterpolator()
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f)
        scaleYAnimator.duration = 300
        scaleYAnimator.interpolator = DecelerateInterpolator()
        return arrayOf(scaleXAnimator, scaleYAnimator)
    }
}
