// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a view of the engine's UI kit.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ExtImageView extends android.widget.ImageView {
    public ExtImageView(Context context) {
        super(context);
    }

    public ExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
