/*
 * Turns RadioGroup's checked-id callback into a child index by looking the id up among its views;
 * a cleared check (id -1) is not reported.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A radio group that reports the position among its children of the button checked.
 */
public class ExtRadioGroup extends RadioGroup {

    public ExtRadioGroup(Context context) {
        super(context);
    }

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnCheckedIndexListener listener) {
        // Replaces any checked-change listener set earlier; a null listener installs one that
        // reports nothing.
        setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1 && listener != null) {
                // findViewById also searches deeper descendants, and indexOfChild gives -1 for a
                // view that is not a direct child.
                listener.onChecked(indexOfChild(findViewById(checkedId)));
            }
        });
    }

    public interface OnCheckedIndexListener {
        void onChecked(int index);
    }
}
