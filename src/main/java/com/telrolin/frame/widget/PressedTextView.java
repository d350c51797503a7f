/*
 * A text view that gives its own press feedback, chosen by actionType: 0 dims it to 70% alpha, and
 * any other value scales it to 90% on both axes. Releasing it always restores alpha and scale to
 * 1. The value is read from the actionType attribute of the PressedTextView styleable, with 0 as
 * the default.
 */
package com.telrolin.frame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solnero.androidvideochanger.R;

public class PressedTextView extends AppCompatTextView {

    private int actionType;

    public PressedTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public PressedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public PressedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // When attrs is null, as in the single-argument constructor, the default of 0 is used.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PressedTextView);
        actionType = typedArray.getInt(R.styleable.PressedTextView_actionType, 0);
        typedArray.recycle();
        // Needed so touches put the view into the pressed state and setPressed is called, even
        // without a click listener.
        setClickable(true);
        setFocusable(true);
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Changing it during a press does not update the current look; the next press uses the new
     * value.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            if (actionType == 0) {
                setAlpha(0.7f);
            } else {
                setScaleX(0.9f);
                setScaleY(0.9f);
            }
        } else {
            // Both effects are undone together, whichever one the press applied.
            setAlpha(1.0f);
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }
}
