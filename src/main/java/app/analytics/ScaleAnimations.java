/*
 * Starts endless pulse animations that shrink a view to 85% on both axes and back, differing only
 * in timing.
 */
package app.analytics;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class ScaleAnimations {

    /**
     * Each cycle lasts 1000 ms after a 300 ms start delay, and acceleration shapes the whole 1 to
     * 0.85 to 1 path. No reference to the animator is returned, so callers cannot cancel it
     * through this method.
     */
    public static void pulseAccelerate(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.85f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.85f, 1f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        anim.setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartDelay(300);
        anim.start();
    }

    /**
     * Slower, even variant: 1500 ms per cycle with linear timing and the same 300 ms delay.
     */
    public static void pulseLinear(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.85f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.85f, 1f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        anim.setDuration(1500);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(300);
        anim.start();
    }
}
