// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a view of the engine's UI kit.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ExtTextView extends android.widget.TextView {
    public ExtTextView(Context context) {
        super(context);
    }

    public ExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
