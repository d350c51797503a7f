/*
 * Wraps a single child and overlays a moving shimmer bitmap on it, optionally with a heartbeat
 * animator that AnimatorFactory builds for that child. Both animators share one duration. The
 * sweep animator loops forever, writes its 0 to 1 value into progress and invalidates, and
 * dispatchDraw turns progress into the bitmap's x position. startAnimations proceeds only when the
 * view is shown and has a child; otherwise startPending stays true and the next attach or change
 * to VISIBLE retries, while detaching cancels both animators and sets the flag again.
 */
package com.renvonex.marketing.widget;

import com.solnero.androidvideochanger.R;

import anim.AnimatorFactory;

import android.animation.ValueAnimator;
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShimmerFrameLayout extends FrameLayout {
    private Bitmap shimmerBitmap = null;
    private Paint paint = null;
    private ValueAnimator heartBeatAnimator = null;
    private ValueAnimator shimmerAnimator = null;
    private boolean heartBeatEnabled = true;
    /**
     * True while a start is deferred. It starts out true because the constructor runs before
     * attachment, when isShown is false.
     */
    private boolean startPending = true;

    /**
     * Sweep position from 0 to 1, written by updateProgress and read in dispatchDraw.
     */
    private float progress = 0;
    /**
     * Milliseconds for both animators; only a positive marketing_duration attribute replaces the
     * 1000 default.
     */
    private long duration = 1000L;

    public ShimmerFrameLayout(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ShimmerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShimmerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void startAnimations() {
        // Cancelling first means repeated calls never leave an old animator running beside the new
        // one.
        stopAnimations();
        // isShown also needs attachment and visible ancestors, so this check fails during
        // construction and the start is deferred.
        if (!isShown() || getChildCount() == 0) {
            startPending = true;
            return;
        }

        if (heartBeatEnabled) {
            //心跳动画
            heartBeatAnimator = AnimatorFactory.createHeartBeat(getChildAt(0), false);
            heartBeatAnimator.setDuration(duration);
            heartBeatAnimator.start();
        }

        //shimmer光影扫过动画
        shimmerAnimator = ValueAnimator.ofFloat(0, 1);
        shimmerAnimator.setDuration(duration);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.addUpdateListener(this::updateProgress);
        shimmerAnimator.start();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout);
            // -1 marks the attribute as absent; zero and negative values are ignored too.
            final int durationAttr = typedArray.getInteger(R.styleable.ShimmerFrameLayout_marketing_duration, -1);
            if (durationAttr > 0) {
                duration = durationAttr;
            }

            heartBeatEnabled = typedArray.getBoolean(R.styleable.ShimmerFrameLayout_marketing_heartBeatAnim, true);

            typedArray.recycle();
        }
        startAnimations();
    }

    private Bitmap getShimmerBitmap() {
        if (shimmerBitmap == null || shimmerBitmap.isRecycled()) {
            shimmerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_marketing_shimmer);
        }
        return shimmerBitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Each early return below skips super.dispatchDraw, so in those cases the child is not
        // drawn either.
        if (getChildCount() == 0) {
            return;
        }

        Bitmap bitmap = getShimmerBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        View child = getChildAt(0);
        if (child == null || !child.isShown()) {
            return;
        }

        //画布尺寸
        final int width = getWidth();
        final int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        final float fWidth = width;
        final float fHeight = height;

        // The offscreen layer holds only the child's pixels, so the SRC_ATOP draw below tints just
        // those pixels and not whatever lies behind this layout.
        final int count = canvas.saveLayer(0, 0, fWidth, fHeight, null);
        //1.先绘制子View
        canvas.save();
        super.dispatchDraw(canvas);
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
        // The band starts fully off the left edge and ends fully off the right. With width 200 and
        // maxWidth 20, progress 0 gives -20, 0.5 gives 90 and 1 gives 200.
        float startX = progress * (fWidth + maxWidth) - maxWidth;

        canvas.drawBitmap(bitmap,
                          new Rect(0, 0, bitmapWidth, bitmapHeight),
                          new RectF(startX, 0, startX + maxWidth, fHeight),
                          paint
        );

        canvas.restoreToCount(count);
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

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The heartbeat and the visibility check in dispatchDraw use only child 0, so extra
        // children make layout throw.
        if (getChildCount() > 1) {
            throw new RuntimeException("ShimmerFrameLayout can only have one child view.");
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a deferred start is resumed here; becoming hidden does not cancel running
        // animators.
        if (startPending && visibility == VISIBLE) {
            startPending = false;
            startAnimations();
        }
    }

    private void stopAnimations() {
        if (heartBeatAnimator != null) {
            heartBeatAnimator.cancel();
            heartBeatAnimator = null;
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
    }

    private void updateProgress(ValueAnimator value) {
        // The animator was built with ofFloat, so the value is a Float. invalidate then leads to
        // dispatchDraw with the new position.
        progress = (float) value.getAnimatedValue();
        invalidate();
    }
}
