/*
 * An image view that gives its own press feedback. With actionType 0 it fades to 70% opacity; with
 * any other value it shrinks to 90% on both axes; on release it returns to full opacity and scale.
 * The type comes from the actionType attribute declared under the PressedTextView styleable and
 * defaults to 0.
 */
package com.telrolin.frame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solnero.androidvideochanger.R;

public class PressedImageView extends AppCompatImageView {
    private int actionType;

    public PressedImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public PressedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public PressedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Uses the PressedTextView attribute set, so both widgets accept the same XML attribute.
        // With null attrs the default of 0 applies.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PressedTextView);
        actionType = typedArray.getInt(R.styleable.PressedTextView_actionType, 0);
        typedArray.recycle();
        // Being clickable and focusable makes the framework call setPressed on touch even when no
        // click listener is set.
        setClickable(true);
        setFocusable(true);
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * A new value takes effect at the next press; a press in progress keeps its current look.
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
            // All three properties are reset because, depending on actionType, the pressed branch
            // changed either alpha or scale.
            setAlpha(1.0f);
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }
}
