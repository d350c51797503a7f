// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the mask settings of an HDR pass.
package com.alvaza.utils.internal.model;

import android.graphics.Rect;

public class HdrMaskConfig {
    private final Object mask;
    private final Rect rect;

    public HdrMaskConfig(Object mask, Rect rect) {
        this.mask = mask;
        this.rect = rect;
    }

    public Object getMask() { return mask; }

    public Rect getRect() { return rect; }
}
