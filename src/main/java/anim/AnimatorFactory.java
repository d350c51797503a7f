package anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The "heart beat" pulse of the marketing widgets: a quick double swell back to full size. The
 * caller sets the duration and starts it.
 */
public class AnimatorFactory {

    private static final float[] BEAT = {1f, 1.08f, 1f, 1.08f, 1f};

    /** Pulses the view's scale; once = false repeats it until cancelled. */
    public static ValueAnimator createHeartBeat(View target, boolean once) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, BEAT),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, BEAT));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(once ? 0 : ValueAnimator.INFINITE);
        return animator;
    }

    /** The same pulse as a float scale for views that draw it themselves; repeats until cancelled. */
    public static ValueAnimator createHeartBeatScale() {
        ValueAnimator animator = ValueAnimator.ofFloat(BEAT);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
