// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a Paint that also takes the engine's blur filter.
package com.alvaza.graphics;

public class Paint extends android.graphics.Paint {
    private BlurMaskFilter blur;

    public Paint() {
    }

    public void setMaskFilter(BlurMaskFilter filter) {
        blur = filter;
        setMaskFilter(filter != null ? filter.toAndroid() : null);
    }

    public BlurMaskFilter getBlurMaskFilter() {
        return blur;
    }
}
