/*
 * Checkable ImageTextView that flips its checked flag on each click and copies that flag into the
 * view's selected state, so selector drawables can switch icons by state.
 */
package com.telrolin.frame.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.telrolin.frame.widget.title.ImageTextView;

/**
 * 可切换图标状态的View
 */
public class StateImageTextView extends ImageTextView implements Checkable {
    private boolean checked;


    public StateImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means click listeners already see the new checked
        // state.
        toggle();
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
        }
        // This runs even when the flag did not change, so every call brings the selected state
        // back in line with the flag.
        setSelected(this.checked);
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
