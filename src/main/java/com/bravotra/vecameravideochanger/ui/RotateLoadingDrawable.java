/*
 * Wraps another drawable and draws it rotated by an angle that advances in fixed steps, producing
 * a stepped loading spinner. The nested state holds the wrapped drawable, the pivot, the frame
 * count and the frame duration. The static create builds a template state, and each new drawable
 * copies it with its own inner drawable. run advances the angle, invalidates, and reschedules
 * itself through scheduleSelf, so frames only tick while a callback is attached. The inner
 * drawable's callback is this object, so its invalidate and schedule requests are forwarded upward
 * as this drawable's own.
 */
package com.bravotra.vecameravideochanger.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Also serves as its own frame Runnable and as the callback of the wrapped drawable.
 */
class RotateLoadingDrawable extends Drawable implements Drawable.Callback, Runnable, Animatable {
    private Drawable.Callback callback = null;
    private float angle;
    private float angleStep;
    private boolean mutated;
    private boolean running;
    private RotateLoadingState state;

    public RotateLoadingDrawable(RotateLoadingState rotateLoadingState,
            Resources resources) {
        this.state = new RotateLoadingState(rotateLoadingState, this, resources);
        setupDrawable();
    }

    /**
     * Removes any pending frame before posting the next one, so repeated start or visibility calls
     * leave a single pending tick.
     */
    private void scheduleNextFrame() {
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + this.state.frameDuration);
    }

    /**
     * Returns a template state with a centred pivot (0.5, 0.5) and 12 frames of 100 ms, so one
     * full turn takes 1.2 s. Its constantState flags stay false, so hasConstantState checks the
     * drawable lazily.
     */
    public static RotateLoadingState create(Drawable drawable) {
        RotateLoadingState rotateLoadingState = new RotateLoadingState(null, null, null);
        rotateLoadingState.drawable = drawable;
        rotateLoadingState.relativePivotX = true;
        rotateLoadingState.pivotX = 0.5f;
        rotateLoadingState.relativePivotY = true;
        rotateLoadingState.pivotY = 0.5f;
        rotateLoadingState.frameCount = 12;
        rotateLoadingState.frameDuration = 100;
        return rotateLoadingState;
    }

    private void setupDrawable() {
        // This is float division, so with 12 frames each step is 30 degrees, and frameCount must
        // be positive for the step to be finite.
        this.angleStep = 360.0f / this.state.frameCount;
        Drawable drawable = this.state.drawable;
        if (drawable != null) {
            drawable.setFilterBitmap(true);
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).setAntiAlias(true);
            }
        }
    }

    @Override
    public void draw(Canvas paramCanvas) {
        // The save count lets restoreToCount undo the rotation, so later drawing on the same
        // canvas is not turned.
        int rotateCount = paramCanvas.save();
        RotateLoadingState rotateLoadingState = this.state;
        Drawable drawable = rotateLoadingState.drawable;
        Rect rect = drawable.getBounds();
        float boundsWidth = rect.right - rect.left;
        float boundsHeight = rect.bottom - rect.top;
        float pivotX;
        float pivotY;
        if (rotateLoadingState.relativePivotX) {
            // A relative pivot is a fraction of the bounds size, measured from the bounds' left
            // edge: 0.5 on 100 px wide bounds starting at 20 gives 70 px.
            pivotX = rect.left + rotateLoadingState.pivotX * boundsWidth;
        } else {
            // An absolute pivot is used directly in canvas coordinates.
            pivotX = rotateLoadingState.pivotX;
        }
        if (rotateLoadingState.relativePivotY) {
            pivotY = rect.top + rotateLoadingState.pivotY * boundsHeight;
        } else {
            pivotY = rotateLoadingState.pivotY;
        }
        paramCanvas.rotate(this.angle, pivotX, pivotY);
        drawable.draw(paramCanvas);
        paramCanvas.restoreToCount(rotateCount);
    }

    @Override
    public int getChangingConfigurations() {
        // Combines this drawable's flags, the flags recorded in the state, and those of the
        // wrapped drawable.
        return ((super.getChangingConfigurations() | this.state.changingConfigurations)
                | this.state.drawable.getChangingConfigurations());
    }

    @Override
    public ConstantState getConstantState() {
        // Returns null when the wrapped drawable cannot be recreated. Otherwise it records the
        // current configuration flags in the shared state before handing it out.
        if (this.state.hasConstantState()) {
            this.state.changingConfigurations = super.getChangingConfigurations();
            return this.state;
        }
        return null;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.state.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return this.state.drawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect rect) {
        return this.state.drawable.getPadding(rect);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Reports the inner drawable's invalidation as this drawable's, so the host view redraws
        // the rotated result.
        Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public boolean isStateful() {
        return this.state.drawable.isStateful();
    }

    @Override
    public Drawable mutate() {
        // super.mutate returns this, so the wrapped drawable is mutated only once.
        if (!this.mutated && super.mutate() == this) {
            this.state.drawable.mutate();
            this.mutated = true;
        }
        return this;
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        // Keeps the inner drawable on exactly these bounds, which is what the relative pivot in
        // draw is computed from.
        this.state.drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void run() {
        float newAngle = this.angle + this.angleStep;
        this.angle = newAngle;
        // The angle wraps after the last step: with 30-degree steps it goes 30, 60 … 330, and the
        // next value, 360, exceeds 330, so it resets to 0. This gives 12 distinct angles.
        if (newAngle > 360.0f - this.angleStep) {
            this.angle = 0.0f;
        }
        invalidateSelf();
        // Each tick posts the next one, so rotation continues until stop or hiding unschedules it.
        scheduleNextFrame();
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long elapsed) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, runnable, elapsed);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        this.state.drawable.setVisible(visible, restart);
        // Becoming visible, or an explicit restart, resets the angle and schedules frames whether
        // or not start was called. Hiding cancels the pending frame.
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (changed || restart) {
                this.angle = 0.0f;
                scheduleNextFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return changed;
    }

    @Override
    public void start() {
        // The guard keeps a second start from rescheduling while already running.
        if (!this.running) {
            this.running = true;
            scheduleNextFrame();
        }
    }

    @Override
    public void stop() {
        this.running = false;
        unscheduleSelf(this);
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, runnable);
        }
    }

    static final class RotateLoadingState extends ConstantState {
        Drawable drawable;
        boolean relativePivotX;
        float pivotX;
        boolean relativePivotY;
        float pivotY;
        int frameCount;
        int frameDuration;
        /**
         * These cache the result of hasConstantState. Copies made from a template set both flags
         * true without checking.
         */
        private boolean constantStateChecked;
        private boolean constantStateValid;
        int changingConfigurations;

        public RotateLoadingState(RotateLoadingState rotateLoadingState,
                RotateLoadingDrawable owner, Resources resources) {
            // With a template, the inner drawable is rebuilt from the template drawable's constant
            // state, so that drawable must have one. With null, every field keeps its default
            // until create fills it.
            if (rotateLoadingState != null) {
                if (resources != null) {
                    this.drawable = rotateLoadingState.drawable.getConstantState().newDrawable(resources);
                } else {
                    this.drawable = rotateLoadingState.drawable.getConstantState().newDrawable();

                }
                // Routes the new inner drawable's callbacks to its owner.
                this.drawable.setCallback(owner);
                this.relativePivotX = rotateLoadingState.relativePivotX;
                this.pivotX = rotateLoadingState.pivotX;
                this.relativePivotY = rotateLoadingState.relativePivotY;
                this.pivotY = rotateLoadingState.pivotY;
                this.frameCount = rotateLoadingState.frameCount;
                this.frameDuration = rotateLoadingState.frameDuration;
                this.constantStateChecked = true;
                this.constantStateValid = true;
            }
        }

        @Override
        public int getChangingConfigurations() {
            return this.changingConfigurations;
        }

        public boolean hasConstantState() {
            if (!this.constantStateChecked) {
                this.constantStateValid = this.drawable.getConstantState() != null;
                this.constantStateChecked = true;
            }
            return this.constantStateValid;
        }

        @Override
        public Drawable newDrawable() {
            // Each call yields a separate drawable with its own inner copy and an angle of 0.
            return new RotateLoadingDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources resources) {
            return new RotateLoadingDrawable(this, resources);
        }
    }
}
