/*
 * Eases animation progress with a curve that starts flat, steepens, then levels off. The result is
 * scaled so input 1 gives output 1. Higher tension moves the bend earlier.
 */
package view;

import android.view.animation.Interpolator;

/**
 * 指数型Interpolator
 */
public class ExponentialInterpolator implements Interpolator {
    private float tension;
    private final float offset;
    private final float scale;

    public ExponentialInterpolator() {
        this(4.5f);
    }

    /**
     * The branches meet at t*tension = 1, where both give about 0.368.
     */
    private float curve(float tension, float t) {
        return t * tension < 1 ? t * tension - (1 - (float) Math.exp(-t * tension)) :
                (1 - (float) Math.exp(1 - t * tension)) * 0.63212055f + 0.36787945f;
    }

    public ExponentialInterpolator(float tension) {
        this.tension = tension;
        // Default tension 4.5 gives curve(4.5, 1) ≈ 0.981, so scale ≈ 1.019.
        this.scale = 1 / curve(tension, 1);
        this.offset = 1 - this.scale * curve(this.tension, 1);
    }

    @Override
    public float getInterpolation(float x) {
        float y = this.scale * curve(this.tension, x);
        return y > 0 ? y + this.offset : y;
    }
}
