/*
 * Builds one 400 ms decelerating animator that slides a view in from the left edge to its normal
 * horizontal position.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideFromLeftAnimation : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // The start is minus the root view's width, for example -1080 on a 1080 px root, so the
        // view begins fully off-screen; a root width of 0 before layout gives no slide.
        val animator = ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f)
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator(1.8f)
        return arrayOf(animator)
    }
}
