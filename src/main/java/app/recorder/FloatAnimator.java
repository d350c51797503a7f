/*
 * Animates one float from a start value to an end value over a set duration with an Android
 * ValueAnimator. Each animated value goes to the progress listener, and the finish goes to the end
 * listener. Callers set the range and listeners first, then call start. Each start builds a new
 * animator from the current fields, so a later setRange only affects the next run. Listener fields
 * are read when each callback fires, so swapping a listener mid-run takes effect at once.
 */
package app.recorder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class FloatAnimator {

    //时间线插值器
    private Interpolator interpolator = new LinearInterpolator();

    private EndListener endListener;

    private ProgressListener progressListener;

    //动画时长，默认1秒
    private long duration = 1000;

    private float startValue = 0;

    private float endValue = 1f;

    private ValueAnimator animator;

    public FloatAnimator() {
        // Sets the same linear interpolator as the field initializer; nothing shown changes it
        // afterwards, so every run advances at constant speed.
        interpolator = new LinearInterpolator();
    }

    public void start() {
        // An earlier run is cancelled here without its end callback, so only the new one notifies
        // the listeners.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        // With the defaults of 0 to 1 over 1000 ms and a linear interpolator, the value is about
        // 0.5 at 500 ms.
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A missing listener just drops the frame; the animation keeps running.
                if (progressListener == null) {
                    return;
                }
                // The cast holds because ofFloat produces Float values.
                float progress = (float) animation.getAnimatedValue();

                progressListener.progress(progress);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (endListener == null) {
                    return;
                }

                endListener.endUpdate(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.start();
    }

    /**
     * Values are stored unchecked and only used by the next start. Duration is in milliseconds,
     * and start may be greater than end to count down.
     */
    public void setRange(float startProgressValue, float endProgressValue, long duration) {

        this.startValue = startProgressValue;

        this.endValue = endProgressValue;

        this.duration = duration;
    }

    public void setEndListener(EndListener endListener) {


        this.endListener = endListener;


    }

    public void setProgressListener(ProgressListener progressListener) {

        this.progressListener = progressListener;

    }

    public interface EndListener {

        /**
         * 动画结束
         */
        void endUpdate(Animator animation);

    }

    public interface ProgressListener {

        void progress(float progress);

    }

}
