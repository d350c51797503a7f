/*
 * Shows a one-shot wobble on a view. One ObjectAnimator drives scale X, scale Y and rotation
 * together from keyframes over a single duration, and each track ends back at scale 1 and rotation
 * 0.
 */
package animation

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object WobbleAnimator {
    /**
     * 触发抖动动画。
     *
     * @param view 要应用动画的视图。
     * @param scaleFactor 缩放因子。
     * @param scaleMid 缩放中间值。
     * @param rotationAngle 旋转角度。
     * @param duration 动画时长。
     */
     fun animateWobble(view: View?, scaleFactor: Float, scaleMid: Float, rotationAngle: Float, duration: Long) {
         // A null view returns before any animator is built.
         view?:return
        // Scale rises to scaleFactor at a quarter of the run, holds scaleMid from half to three
        // quarters, then returns to 1. With scaleFactor 1.2 and scaleMid 1.1 the view peaks at
        // 1.2.
        val scaleXFrames = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scaleFactor),
            Keyframe.ofFloat(0.5f, scaleMid),
            Keyframe.ofFloat(0.75f, scaleMid),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleYFrames = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scaleFactor),
            Keyframe.ofFloat(0.5f, scaleMid),
            Keyframe.ofFloat(0.75f, scaleMid),
            Keyframe.ofFloat(1f, 1f)
        )
        // Rotation swings between -rotationAngle and +rotationAngle at each fifth of the run.
        val rotationFrames = PropertyValuesHolder.ofKeyframe(View.ROTATION,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.2f, -rotationAngle),
            Keyframe.ofFloat(0.4f, rotationAngle),
            Keyframe.ofFloat(0.6f, -rotationAngle),
            Keyframe.ofFloat(0.8f, rotationAngle),
            Keyframe.ofFloat(1.0f, 0.0f)
        )

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXFrames, scaleYFrames, rotationFrames)
        animator.duration = duration
        animator.start()
    }



}
