// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;

public class VirtualVideoView extends android.widget.FrameLayout {
    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
