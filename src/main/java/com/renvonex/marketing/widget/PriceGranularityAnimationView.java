/*
 * Shows a price label that takes turns with a title text, shrinking one sideways to nothing and
 * then growing the other in its place. init inflates the layout, reads XML attributes and splits a
 * granularity string into a currency prefix, a number and a unit suffix for three text views.
 * startAnimation posts a Runnable that reschedules itself, flips showingPrice and waits the dwell
 * time from delays. The attach, detach and visibility callbacks share restartPending, so the loop
 * stops while the view is not shown and starts again once it is attached and visible.
 */
package com.renvonex.marketing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class PriceGranularityAnimationView extends FrameLayout {

    private TextView titleView;
    private View priceLayout;
    private TextView granularityView;
    private TextView granularityUnitView;
    private TextView monetaryUnitView;
    /**
     * The single posted loop, kept so every start or stop can remove it first and never leave two
     * loops queued.
     */
    private Runnable animationTask = null;
    /**
     * True while the next attach or change to VISIBLE should start the loop; it starts true so the
     * first attach begins it.
     */
    private boolean restartPending = true;

    /**
     * Which side is on screen now; it survives a stop, so a restart resumes from the same side.
     */
    private boolean showingPrice = true;
    /**
     * Total time of one switch; each run spends half shrinking the old side and half growing the
     * new one, so 600 gives 300 plus 300.
     */
    private long durationMs = 600;
    private final List<Long> delays = new ArrayList<>(); // how long the price stays, then how long the title stays

    public PriceGranularityAnimationView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PriceGranularityAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PriceGranularityAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_layout_price_granularity, this, true);
        priceLayout = view.findViewById(R.id.ll_price);
        monetaryUnitView = view.findViewById(R.id.tv_monetary_unit);
        granularityView = view.findViewById(R.id.tv_granularity);
        granularityUnitView = view.findViewById(R.id.tv_granularity_unit);
        titleView = view.findViewById(R.id.tv_title);
        // Without attributes nothing is read, so the texts stay as inflated until the public
        // setters are called.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceGranularityAnimationView);

            String marketingTitle = typedArray.getString(R.styleable.PriceGranularityAnimationView_marketing_title);
            String marketingGranularity = typedArray.getString(R.styleable.PriceGranularityAnimationView_marketing_granularity);
            int textSize = typedArray.getDimensionPixelSize(R.styleable.PriceGranularityAnimationView_android_textSize, 0);
            int textColor = typedArray.getColor(R.styleable.PriceGranularityAnimationView_android_textColor, Color.BLACK);
            int duration = typedArray.getInt(R.styleable.PriceGranularityAnimationView_marketing_duration, 0);
            // Zero means the attribute was absent; any other value is raised to at least 400, so
            // 250 or -5 both give 400.
            if (duration != 0) {
                this.durationMs = Math.max(400, duration);
            }
            String delaysText = typedArray.getString(R.styleable.PriceGranularityAnimationView_marketing_delays);
            typedArray.recycle();

            setTitle(marketingTitle);
            setGranularity(marketingGranularity);
            // Only positive matches are kept, each raised to at least 500, and parsing stops after
            // two; matches of 2000 and 100 give [2000, 500]. A list with fewer than two entries is
            // replaced by defaults in startAnimation.
            if (delaysText != null && !delaysText.isEmpty()) {
                delays.clear();
                Matcher matcher = NumberPatterns.digitsPattern.matcher(delaysText);
                while (matcher.find()) {
                    String d = matcher.group();
                    long delay = Long.parseLong(d);
                    if (delay > 0) {
                        delays.add(Math.max(500, delay));
                    }
                    if (delays.size() == 2) {
                        break;
                    }
                }
            }

            // The title uses the given size and the price parts are scaled from it, so 18 px gives
            // 14 px for the currency and unit and 26 px for the number.
            if (textSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                monetaryUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.7777778f);
                granularityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.4444444f);
                granularityUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.7777778f);
            }
            setTextColor(textColor);
        }
    }

    /**
     * Removes the queued run only; callers set restartPending themselves.
     */
    private void stopAnimation() {
        if (animationTask != null) {
            removeCallbacks(animationTask);
            animationTask = null;
        }
    }

    private void startAnimation() {
        if (animationTask != null) {
            removeCallbacks(animationTask);
            animationTask = null;
        }
        // When not shown nothing is posted, and restartPending lets onAttachedToWindow or
        // onVisibilityChanged start the loop later.
        if (!isShown()) {
            this.restartPending = true;
            return;
        }
        // Any list that is not exactly two entries long falls back to 3000 ms for the price and
        // 1000 ms for the title.
        if (delays.size() != 2) {
            delays.clear();
            delays.add(3000L);
            delays.add(1000L);
        }
        this.animationTask = new Runnable() {
            // Second half of a switch: the shrunken price group is hidden and the title grows from
            // zero width over the other half of durationMs.
            private void revealTitle(long duration) {
                priceLayout.setVisibility(View.INVISIBLE);
                titleView.setScaleX(0);
                titleView.setVisibility(View.VISIBLE);
                titleView.animate().scaleX(1.0f).setDuration(duration).start();
            }

            private void revealPrice(long duration) {
                titleView.setVisibility(View.INVISIBLE);
                priceLayout.setScaleX(0);
                priceLayout.setVisibility(View.VISIBLE);
                priceLayout.animate().scaleX(1.0f).setDuration(duration).start();
            }

            @Override
            public void run() {
                // Once the view stops being shown, the loop ends itself and sets restartPending so
                // a later attach or visibility change restarts it.
                if (isShown()) {
                    long duration = durationMs / 2;
                    if (showingPrice) {
                        // The incoming side is made visible at zero scale first, so it shows
                        // nothing until the end action grows it.
                        titleView.setScaleX(0);
                        titleView.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.VISIBLE);
                        priceLayout.setScaleX(1.0f);
                        priceLayout.animate().scaleX(0).setDuration(duration).withEndAction(() -> revealTitle(duration)).start();
                        showingPrice = false;
                        // The next flip is timed from the start of this one, so the title's dwell
                        // of delays[1] includes the animation time.
                        postDelayed(this, delays.get(1));
                    } else {
                        priceLayout.setScaleX(0);
                        priceLayout.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setScaleX(1.0f);
                        titleView.animate().scaleX(0).setDuration(duration).withEndAction(() -> revealPrice(duration)).start();
                        showingPrice = true;
                        postDelayed(this, delays.get(0));
                    }
                } else {
                    PriceGranularityAnimationView.this.restartPending = true;
                    PriceGranularityAnimationView.this.animationTask = null;
                }
            }
        };
        // The first wait matches the side now shown, so a resumed loop keeps that side for its
        // full dwell.
        postDelayed(this.animationTask, showingPrice ? delays.get(0) : delays.get(1));
    }

    private void setMonetaryUnit(String monetaryUnit) {
        this.monetaryUnitView.setText(monetaryUnit == null ? "" : monetaryUnit);
    }

    private void setGranularityText(String granularity) {
        granularityView.setText(granularity == null ? "" : granularity);
    }

    private void setGranularityUnit(String granularityUnit) {
        granularityUnitView.setText(granularityUnit == null ? "" : granularityUnit);
    }

    /**
     * The getters hand out the inner text views so callers can restyle them directly.
     */
    public TextView getGranularityTextView() {
        return granularityView;
    }

    public TextView getGranularityUnitTextView() {
        return granularityUnitView;
    }

    public TextView getMonetaryUnitTextView() {
        return monetaryUnitView;
    }

    public TextView getTitileTextView() {
        return titleView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before starting, so a following visibility change does not start the
        // same loop again.
        if (restartPending) {
            restartPending = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view has nothing queued; restartPending makes the next attach start the loop
        // again.
        stopAnimation();
        restartPending = true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility passed here can be an ancestor's; startAnimation checks isShown itself
        // and sets the flag again if the view is still hidden.
        if (restartPending && visibility == VISIBLE) {
            restartPending = false;
            startAnimation();
        }
    }

    public void setGranularity(String granularity) {
        // Null or empty input clears all three parts.
        if (granularity == null || granularity.isEmpty()) {
            setMonetaryUnit("");
            setGranularityText("");
            setGranularityUnit("");
        } else {
            String monetaryUnit = "";
            // When the decimal pattern finds nothing, the number shows "0.01" and both units are
            // empty.
            String granularityText = "0.01";
            String granualrityUnit = "";
            Matcher m = NumberPatterns.decimalPattern.matcher(granularity);
            // Only the first match is used: text before it becomes the currency prefix and text
            // after it the unit, so a match of 0.99 in "$0.99/min" gives "$", "0.99" and "/min".
            if (m.find()) {
                granularityText = m.group();
                monetaryUnit = granularity.substring(0, m.start());
                granualrityUnit = granularity.substring(m.end());
            }
            setMonetaryUnit(monetaryUnit);
            setGranularityText(granularityText);
            setGranularityUnit(granualrityUnit);
        }
    }

    /**
     * The title and all three price parts share one colour.
     */
    public void setTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
        monetaryUnitView.setTextColor(color);
        granularityView.setTextColor(color);
        granularityUnitView.setTextColor(color);
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }
}
