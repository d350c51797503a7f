// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an area of a video whose watermark is to be removed.
package com.alvaza.models;

public class DewatermarkObject {

    private final android.graphics.RectF showRect = new android.graphics.RectF();

    /** The area, as fractions (0..1) of the video's width and height. */
    public void setShowRectF(android.graphics.RectF rect) {
        showRect.set(rect);
    }

    public android.graphics.RectF getShowRectF() {
        return new android.graphics.RectF(showRect);
    }
}
