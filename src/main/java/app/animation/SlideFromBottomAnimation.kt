/*
 * Builds one 400 ms decelerating animator that slides a view up from one view-height below its
 * place into its normal position.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideFromBottomAnimation : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // The offset is measuredHeight, so the view must already be measured; an unmeasured view
        // gives 0 and no visible slide.
        val animator = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf(animator)
    }
}
