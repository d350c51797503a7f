// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one text line of a caption.
package com.alvaza.models.caption;

import android.graphics.RectF;

public class CaptionItem {
    private String textContent;
    private String hintContent;
    private RectF showRect = new RectF();
    private int angle;

    public String getTextContent() { return textContent; }

    public void setTextContent(String text) { this.textContent = text; }

    public String getHintContent() { return hintContent; }

    public void setHintContent(String hint) { this.hintContent = hint; }

    public RectF getShowRect() { return showRect; }

    public void setShowRect(RectF rect) { this.showRect = rect; }

    public int getAngle() { return angle; }

    public void setAngle(int angle) { this.angle = angle; }
}
