/*
 * Implements Checkable on a LinearLayout by storing the state, mirroring it into the selected
 * state, and pushing it to each direct child that is Checkable. Only direct children receive it.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row that acts as one radio choice: checking it selects it and checks its checkable children.
 */
public class RBLinearLayout extends LinearLayout implements Checkable {

    private boolean mChecked;

    public RBLinearLayout(Context context) {
        super(context);
    }

    public RBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // The selected state is passed down to children by the framework, so state-list drawables
        // in the row react too.
        setSelected(checked);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so toggling also updates the selected state and the children.
        setChecked(!mChecked);
    }
}
