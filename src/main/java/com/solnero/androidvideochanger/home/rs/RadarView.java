/*
 * Draws a pulsing radar effect from child circle views stacked in the center, each growing from
 * normal size to scaleMax while fading out, on an endless loop. All setup happens once in
 * initAttributes: it reads sizes and timing from XML attributes, builds one shared Paint, adds the
 * ripple children and starts a single AnimatorSet. Ripple start times are staggered evenly across
 * one cycle, and the children draw with the outer view's paint and ringWidth.
 */
package com.solnero.androidvideochanger.home.rs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.solnero.androidvideochanger.R;

import java.util.ArrayList;


public class RadarView extends RelativeLayout {
    private AnimatorSet animatorSet;
    private int color;
    private LayoutParams layoutParams;
    private float maxRadius;
    private Paint paint;
    private int paintStyle;
    /**
     * Ripple children in the order added; ripple i starts i delay steps after the first.
     */
    private ArrayList<RippleView> ripples;
    private float ringWidth;
    private int rippleCount;
    private float scaleMax;
    private int duration;
    private int delayStep;
    private ArrayList<Animator> animators;

    public RadarView(Context context) {
        super(context);
        this.ripples = new ArrayList<>();
    }

    public RadarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.ripples = new ArrayList<>();
        initAttributes(context, attributeSet);
    }

    public RadarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.ripples = new ArrayList<>();
        initAttributes(context, attributeSet);
    }

    private final void initAttributes(Context context, AttributeSet attributeSet) {
        // In the layout editor setup stops here, leaving the view empty.
        if (isInEditMode()) {
            return;
        }
        if (attributeSet == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RadarView);
        float density = context.getResources().getDisplayMetrics().density;
        this.color = typedArray.getColor(0, getResources().getColor(R.color.app_theme_color));
        // Fallbacks are dp converted to pixels with rounding: at density 2.0 the ring width is
        // 2*2+0.5 = 4.5 px and maxRadius is 64*2+0.5 = 128.5 px.
        this.ringWidth = typedArray.getDimension(5, density * 2.0f + 0.5f);
        this.maxRadius = typedArray.getDimension(2, density * 64.0f + 0.5f);
        this.duration = typedArray.getInt(1, 6000);
        this.rippleCount = typedArray.getInt(3, 6);
        this.scaleMax = typedArray.getFloat(4, 6.0f);
        this.paintStyle = typedArray.getInt(6, 0);
        typedArray.recycle();
        int totalDuration = this.duration;
        int count = this.rippleCount;
        // Spreads start times evenly across one cycle: 6000 ms over 6 ripples puts them 1000 ms
        // apart; a count of 0 throws ArithmeticException here.
        this.delayStep = totalDuration / count;
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        // Style 0 draws filled discs, so the ring width is zeroed and no longer affects size or
        // inset; any other value draws rings with that stroke width.
        if (this.paintStyle == 0) {
            this.ringWidth = 0.0f;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.ringWidth);
        }
        paint.setColor(this.color);
        // Each ripple is a square of side 2 * (maxRadius + ringWidth), e.g. 2 * 128.5 = 257 px for
        // filled discs at density 2.0; all children share this one LayoutParams object.
        LayoutParams layoutParams = new LayoutParams((int) ((this.maxRadius + this.ringWidth) * 2.0f), (int) ((this.maxRadius + this.ringWidth) * 2.0f));
        this.layoutParams = layoutParams;
        // center in parent
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        // The set's duration is applied to every child animator, so each scale and fade cycle
        // lasts the full duration.
        animatorSet.setDuration(totalDuration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> arrayList = new ArrayList<>();
        this.animators = arrayList;
        for (int i = 0; i < count; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, this.layoutParams);
            this.ripples.add(rippleView);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, this.scaleMax);
            // INFINITE repeats forever; RESTART restarts from the start value instead of reversing.
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
            // Scale X, scale Y and alpha of one ripple share the same delay, so the ring grows and
            // fades as one unit.
            scaleXAnimator.setStartDelay(this.delayStep * i);
            arrayList.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, this.scaleMax);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleYAnimator.setStartDelay(this.delayStep * i);
            arrayList.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0.0f);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setStartDelay(i * this.delayStep);
            arrayList.add(alphaAnimator);
        }
        AnimatorSet animatorSet2 = this.animatorSet;
        animatorSet2.playTogether(this.animators);
        for (RippleView ripple : this.ripples) {
            ripple.setVisibility(VISIBLE);
        }
        animatorSet2.start();
    }

    /**
     * Keeps no state of its own and reads paint and ringWidth from the enclosing RadarView on
     * every draw.
     */
    private class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Integer division happens before the float conversion: a 257 px square gives radius
            // 128, not 128.5.
            float radius = Math.min(getWidth(), getHeight()) / 2;
            // Pulling the radius in by ringWidth keeps a stroked ring, which extends half its
            // width past the path, inside the view; for filled discs ringWidth is 0 and the disc
            // touches the edges.
            canvas.drawCircle(radius, radius, radius - RadarView.this.ringWidth, RadarView.this.paint);
        }
    }
}
