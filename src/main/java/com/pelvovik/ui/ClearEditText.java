package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.telrolin.frame.widget.ClearEditTextView;

/**
 * Search field with a clear icon at the right edge while there is text; the icon and its touch
 * handling come from ClearEditTextView.
 */
public class ClearEditText extends ClearEditTextView {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
