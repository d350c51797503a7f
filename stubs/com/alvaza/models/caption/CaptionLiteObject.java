// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a simple caption (text picture) placed on the video.
package com.alvaza.models.caption;

import android.graphics.RectF;

import com.alvaza.models.FlipType;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class CaptionLiteObject {
    private String path;
    private RectF showRectF = new RectF();
    private int angle;
    private float alpha = 1f;
    private float timelineStart;
    private float timelineEnd;
    private float fadeInTime;
    private float fadeOutTime;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    private CaptionAnimation captionAnimation;
    private final List<VisualFilterConfig> filterList = new ArrayList<>();

    public CaptionLiteObject() {
    }

    public CaptionLiteObject(String path) {
        this.path = path;
    }

    public String getPath() { return path; }

    public RectF getShowRectF() { return showRectF; }

    public void setShowRectF(RectF rectF) { this.showRectF = rectF; }

    public int getAngle() { return angle; }

    public void setAngle(int angle) { this.angle = angle; }

    public float getAlpha() { return alpha; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public float getTimelineStart() { return timelineStart; }

    public float getTimelineEnd() { return timelineEnd; }

    public void setFadeInOut(float in, float out) {
        fadeInTime = in;
        fadeOutTime = out;
    }

    public float getFadeInTime() { return fadeInTime; }

    public float getFadeOutTime() { return fadeOutTime; }

    public FlipType getFlipType() { return flipType; }

    public void setFlipType(FlipType flipType) { this.flipType = flipType; }

    public CaptionAnimation getCaptionAnimation() { return captionAnimation; }

    public void setCaptionAnimation(CaptionAnimation animation) { this.captionAnimation = animation; }

    public List<VisualFilterConfig> getFilterList() { return filterList; }
}
