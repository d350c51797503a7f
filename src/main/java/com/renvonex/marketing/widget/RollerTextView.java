/*
 * Cycles through a list of short texts inside a frame, with one child TextView per text stacked at
 * the centre and only one visible at a time. setTexts builds or trims the children, shows the
 * first and calls startScrolling. That posts a Runnable which slides the current child out and the
 * next one in, sideways or upward, then reposts itself with the next text's dwell time. The
 * attach, detach and visibility callbacks share needsStart, so the loop is dropped while the view
 * is not shown and begins again when it is attached and visible. Text size, colour and style are
 * kept in fields and applied to existing children and to children created later.
 */
package com.renvonex.marketing.widget;

import app.graphics.util.DensityUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solnero.androidvideochanger.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class RollerTextView extends FrameLayout {

    /**
     * Kept for creating child views and converting dp sizes after construction.
     */
    private Context context = null;
    /**
     * Dwell time used for every text when delays does not hold exactly one entry per text.
     */
    private long defaultDelay = 1500;
    /**
     * Length of one slide in ms.
     */
    private long animDuration = 300;
    private final List<String> texts = new ArrayList<>();
    /**
     * Per-text dwell times, by index matching texts; ignored unless both lists are the same size.
     */
    private final List<Long> delays = new ArrayList<>();
    /**
     * Index of the child now on screen; reset to 0 by setTexts and advanced by the loop, wrapping
     * to the start.
     */
    private int currentIndex = 0;
    private Runnable scrollTask = null;
    private boolean vertical = false;
    private int textSizePx;
    private int textColor = Color.BLACK;
    private int textStyle = Typeface.NORMAL;
    private boolean needsStart = true;// submit start scrolling tasks after Attached to the window and ready to display

    public RollerTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public RollerTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RollerTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void stopScrolling() {
        if (scrollTask != null) {
            removeCallbacks(scrollTask);
            scrollTask = null;
        }
    }

    private void startScrolling() {
        if (scrollTask != null) {
            removeCallbacks(scrollTask);
            scrollTask = null;
        }
        // When not shown nothing is posted; needsStart lets the next attach or VISIBLE change
        // start the loop.
        if (!isShown()) {
            this.needsStart = true;
            return;
        }
        // The first wait is the dwell of the text now on screen.
        long delay = defaultDelay;
        if (!delays.isEmpty() && texts.size() == delays.size()) {
            delay = delays.get(currentIndex);
        }
        scrollTask = new Runnable() {
            @Override
            public void run() {
                // With one or no text there is nothing to slide, so the loop ends and needsStart
                // is set, just as when the view is hidden.
                if (isShown() && getChildCount() > 1) {
                    int currIndex = currentIndex;
                    // Wraps after the last text; with 3 texts, index 2 is followed by 0.
                    int nexIndex = currentIndex + 1;
                    if (nexIndex >= texts.size()) {
                        nexIndex = 0;
                    }
                    // The wait after this slide is the dwell of the incoming text, so delays[i] is
                    // how long text i stays on screen.
                    long delay = defaultDelay;
                    if (texts.size() == delays.size()) {
                        delay = delays.get(nexIndex);
                    }
                    if (vertical) {
                        // The distance is the inner height: the incoming child starts one height
                        // below and the outgoing one ends one height above, so they move together.
                        int h = getHeight() - getPaddingTop() - getPaddingBottom();
                        View currView = getChildAt(currIndex);
                        View nextView = getChildAt(nexIndex);
                        // The incoming child's offset is reset every time, so where it was left
                        // after sliding out earlier does not matter.
                        nextView.setTranslationY(h);
                        nextView.setVisibility(View.VISIBLE);

                        currView.animate().translationY(-h).setDuration(animDuration).start();
                        nextView.animate().translationY(0f).setDuration(animDuration).start();
                    } else {
                        // The same slide along the inner width: the next text enters from the
                        // right while the current one leaves to the left.
                        int w = getWidth() - getPaddingLeft() - getPaddingRight();
                        View currView = getChildAt(currIndex);
                        View nextView = getChildAt(nexIndex);
                        nextView.setTranslationX(w);
                        nextView.setVisibility(View.VISIBLE);

                        currView.animate().translationX(-w).setDuration(animDuration).start();
                        nextView.animate().translationX(0f).setDuration(animDuration).start();
                    }
                    currentIndex = nexIndex;
                    postDelayed(this, delay);
                } else {
                    needsStart = true;
                    scrollTask = null;
                }
            }
        };
        postDelayed(scrollTask, delay);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Local defaults used when attributes are absent: 14 dp, black and normal style.
        int textSize = DensityUtils.dpToPx(context, 14.0F);
        int textColor = Color.BLACK;
        int textStyle = Typeface.NORMAL;
        List<String> initTexts = new ArrayList<>();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RollerTextView);

            textSize = typedArray.getDimensionPixelSize(R.styleable.RollerTextView_android_textSize, textSize);
            textColor = typedArray.getColor(R.styleable.RollerTextView_android_textColor, textColor);
            textStyle = typedArray.getInt(R.styleable.RollerTextView_android_textStyle, Typeface.NORMAL);
            // Only a vertical orientation attribute gives upward slides; absent or horizontal
            // slides sideways.
            vertical = typedArray.getInt(R.styleable.RollerTextView_android_orientation, LinearLayout.HORIZONTAL) == LinearLayout.VERTICAL;
            String text = typedArray.getString(R.styleable.RollerTextView_marketing_texts);
            if (text != null && !text.isEmpty()) {
                // Items are split on comma or bar and empty items dropped, so "A,,B|C" gives A, B
                // and C.
                String[] items = text.split("[,|]");
                for (String item : items) {
                    if (!item.isEmpty()) {
                        initTexts.add(item);
                    }
                }
            }

            int duration = typedArray.getInt(R.styleable.RollerTextView_marketing_duration, 0);
            // Zero means absent; other values are raised to at least 200 ms here, and the delay
            // below to at least 500 ms.
            if (duration != 0) {
                this.animDuration = Math.max(duration, 200);
            }
            int delay = typedArray.getInt(R.styleable.RollerTextView_marketing_delay, 0);
            if (delay != 0) {
                this.defaultDelay = Math.max(delay, 500);
            }
            String delays = typedArray.getString(R.styleable.RollerTextView_marketing_delays);
            typedArray.recycle();

            // Every match adds one entry: positive values are raised to at least 500 and others
            // replaced by defaultDelay, already set from the delay attribute above. Matches of
            // 2000, 100 and 0 with a default of 1500 give [2000, 500, 1500]. The list is still
            // used only if its count equals the text count.
            if (delays != null && !delays.isEmpty()) {
                this.delays.clear();
                Matcher matcher = NumberPatterns.digitsPattern.matcher(delays);
                while (matcher.find()) {
                    String d = matcher.group();
                    long delayMs = Long.parseLong(d);
                    if (delayMs > 0) {
                        this.delays.add(Math.max(500, delayMs));
                    } else {
                        this.delays.add(defaultDelay);
                    }
                }
            }

        }
        // Texts go first; the size, colour and style setters then restyle those children and keep
        // the settings for children added later by setTexts.
        setTexts(initTexts);
        setTextSizePx(textSize);
        setTextColor(textColor);
        setTextStyle(textStyle);
    }

    /**
     * A new child takes the current size, colour and style fields and sits centred in the frame at
     * its natural size.
     */
    private TextView createTextView() {
        TextView textView = new AppCompatTextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setTextColor(textColor);
        textView.setTypeface(textView.getTypeface(), textStyle);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before starting, so a following visibility change does not start the
        // same loop again.
        if (needsStart) {
            needsStart = false;
            startScrolling();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the queued loop; needsStart makes the next attach start it again.
        stopScrolling();
        needsStart = true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility passed here can be an ancestor's; startScrolling checks isShown again and
        // sets needsStart if the view is still hidden.
        if (needsStart && visibility == VISIBLE) {
            needsStart = false;
            startScrolling();
        }
    }

    /**
     * Each child is cast to TextView, so every child must be one of the views added by setTexts.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextColor(textColor);
        }
    }

    public void setTextSizeDp(int sizeDp) {
        setTextSizePx(DensityUtils.dpToPx(context, sizeDp));
    }

    public void setTextSizePx(int sizePx) {
        this.textSizePx = sizePx;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTypeface(view.getTypeface(), textStyle);
        }
    }

    /**
     * Replaces the whole list and restarts from the first text; a null list clears it. The child
     * count is matched to the text count by removing extras from the end or appending new
     * children, so existing children are reused.
     */
    public void setTexts(List<String> texts) {
        this.texts.clear();
        this.currentIndex = 0;
        if (texts != null) {
            this.texts.addAll(texts);
        }
        int childCount = getChildCount();
        int size = this.texts.size();
        if (childCount > size) {
            for (int i = childCount - 1; i >= size; i--) {
                removeViewAt(i);
            }
        } else {
            for (int i = childCount; i < size; i++) {
                View view = createTextView();
                addView(view);
            }
        }
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setText(this.texts.get(i));
            // Stopping any running slide and clearing offsets puts every reused child back in
            // place before the new cycle begins.
            textView.animate().cancel();
            textView.setTranslationX(0f);
            textView.setTranslationY(0f);
            if (i == 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }
        // Posts a fresh loop if the view is shown; otherwise needsStart holds the start until
        // attach or visibility.
        startScrolling();
    }
}
