/*
 * Checkable image view whose checked flag is copied into the view's selected state. The starting
 * flag and whether clicks toggle it come from the StateImageView styleable attributes. Clicks flip
 * the flag only when clickChangeState is true, and they do so before the usual click handling
 * runs.
 */
package com.telrolin.frame.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnero.androidvideochanger.R;

/**
 * 可切换图标状态的View
 */
public class StateImageView extends AppCompatImageView implements Checkable {

    private boolean checked;
    /**
     * Read from the clickChangeState attribute and true when it is absent; when false, the state
     * changes only through setChecked or toggle.
     */
    private boolean clickChangeState;

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateImageView);
        boolean checked = typedArray.getBoolean(R.styleable.StateImageView_check, false);
        // setChecked touches the selected state only on a change, so when check is absent or false
        // the selected state is left as it is.
        setChecked(checked);

        clickChangeState = typedArray.getBoolean(R.styleable.StateImageView_clickChangeState, true);

        Log.d("StateImageView", "init() called with: " + checked);
        // The TypedArray has to be recycled, and that happens only after both attributes have been
        // read.
        typedArray.recycle();
    }

    @Override
    public boolean performClick() {
        if (clickChangeState) {
            toggle();
        }
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != this.checked) {
            this.checked = checked;
            // Unlike StateImageTextView, the selected state is updated only when the flag actually
            // changes.
            setSelected(this.checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
