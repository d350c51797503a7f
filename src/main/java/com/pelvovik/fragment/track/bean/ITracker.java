package com.pelvovik.fragment.track.bean;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;

/**
 * An item that can follow a tracked object: it keeps one key frame per tracked time and is moved
 * along them once tracking is enabled.
 */
public interface ITracker {

    boolean isEnableTracking();

    void setEnableTracking(boolean enableTracking);

    void clearAllKeyFrame();

    /**
     * A key frame: at atTime (s) the object's box moved from baseRectF to trackRectF, dx and dy
     * being the move of its centre as fractions of the preview.
     */
    void addFrameRect(float atTime, RectF baseRectF, RectF trackRectF, float dx, float dy);

    /** Applies the key frames (or their removal) to the video. */
    void trackerRefresh(VirtualVideo virtualVideo);
}
