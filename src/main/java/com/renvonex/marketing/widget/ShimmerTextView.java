/*
 * Pulses its text and sweeps a shimmer bitmap across the glyphs, and inherits font weight handling
 * from WeightTextView. A heartbeat animator from AnimatorFactory feeds scale, and an endlessly
 * repeating 0 to 1 animator feeds sweepProgress; each update invalidates. onDraw scales the text
 * about the view centre, then draws the bitmap with SRC_ATOP at a position derived from
 * sweepProgress. The constructors never start animations: startPending starts true, so the first
 * attach, or a change to VISIBLE while shown, starts them, and detaching cancels them and sets the
 * flag again.
 */
package com.renvonex.marketing.widget;

import com.solnero.androidvideochanger.R;

import anim.AnimatorFactory;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShimmerTextView extends WeightTextView {
    private Paint paint;
    private Bitmap shimmerBitmap = null;
    private float sweepProgress = 0;
    /**
     * Text scale factor, 1 while no heartbeat runs. It is cast from the heartbeat animator's
     * value, so that value must be a Float.
     */
    private float scale = 1f;

    private boolean heartBeatEnabled = true;
    private boolean startPending = true;
    private long duration = 1000L;
    private ValueAnimator heartBeatAnimator = null;
    private ValueAnimator sweepAnimator = null;

    public ShimmerTextView(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ShimmerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShimmerTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void updateSweepProgress(ValueAnimator value) {
        sweepProgress = (float) value.getAnimatedValue();
        invalidate();
    }

    private void updateScale(ValueAnimator value) {
        scale = (float) value.getAnimatedValue();
        invalidate();
    }

    private void stopAnimations() {
        if (heartBeatAnimator != null) {
            heartBeatAnimator.cancel();
            heartBeatAnimator = null;
        }
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShimmerTextView);
            // Only positive values replace the 1000 ms default. Unlike the frame layout, nothing
            // is started here; onAttachedToWindow starts the animations.
            final int durationAttr = typedArray.getInteger(R.styleable.ShimmerTextView_marketing_duration, -1);
            if (durationAttr > 0) {
                duration = durationAttr;
            }

            heartBeatEnabled = typedArray.getBoolean(R.styleable.ShimmerTextView_marketing_heartBeatAnim, true);

            typedArray.recycle();
        }
    }

    private Bitmap getShimmerBitmap() {
        if (shimmerBitmap == null || shimmerBitmap.isRecycled()) {
            shimmerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_marketing_shimmer);
        }
        return shimmerBitmap;
    }

    private void startAnimations() {
        stopAnimations();

        // No child check is needed here; only being shown matters.
        if (!isShown()) {
            startPending = true;
            return;

        }

        if (heartBeatEnabled) {
            //心跳动画
            heartBeatAnimator = AnimatorFactory.createHeartBeatScale();
            heartBeatAnimator.setDuration(duration);
            heartBeatAnimator.addUpdateListener(this::updateScale);
            heartBeatAnimator.start();
        }

        //shimmer光影扫过动画
        sweepAnimator = ValueAnimator.ofFloat(0, 1);
        sweepAnimator.setDuration(duration);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(this::updateSweepProgress);
        sweepAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (startPending) {
            startPending = false;
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
        startPending = true;
    }

    /**
     * The Rect and RectF for each frame are allocated inside onDraw, which is what this lint
     * suppression covers.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        Bitmap bitmap = getShimmerBitmap();
        // Without a bitmap the text still pulses, but it gets no shimmer and no offscreen layer.
        if (bitmap == null || bitmap.isRecycled()) {
            canvas.save();
            canvas.scale(scale, scale, (float) width / 2, (float) height / 2);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }

        final float fWidth = width;
        final float fHeight = height;
        // The layer isolates the text pixels, so SRC_ATOP below colours only what super.onDraw
        // drew, not the background that is drawn before onDraw.
        final int count = canvas.saveLayer(0, 0, fWidth, fHeight, null);

        //1.先绘制文字
        //心跳动画
        canvas.save();
        //缩放范围：以自身的宽高为一半的中心点进行缩放
        canvas.scale(scale, scale, fWidth / 2, fHeight / 2);
        super.onDraw(canvas);
        //防止后续绘制受到影响
        canvas.restore();

        //2.再将源层颜色与目标层颜色进行合并
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }

        //起始坐标
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        //等比例缩放bitmap的宽度
        final float maxWidth = bitmapWidth * (fHeight / bitmapHeight);
        // Same mapping as the frame layout: the band starts one maxWidth left of the view and ends
        // at its right edge, so each loop covers width plus maxWidth.
        float startX = sweepProgress * (fWidth + maxWidth) - maxWidth;

        canvas.drawBitmap(bitmap,
                          new Rect(0, 0, bitmapWidth, bitmapHeight),
                          new RectF(startX, 0, startX + maxWidth, fHeight),
                          paint
        );

        canvas.restoreToCount(count);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding does not stop the animators; only a deferred start is resumed here.
        if (startPending && visibility == VISIBLE) {
            startPending = false;
            startAnimations();
        }
    }

    public void setDuration(long duration) {
        // Both animators restart at once with the new length. If the view is not shown, the start
        // is deferred instead.
        this.duration = duration;
        startAnimations();
    }
}
