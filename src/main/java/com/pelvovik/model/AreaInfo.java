package com.pelvovik.model;

import android.graphics.RectF;

/**
 * One reference area shown around the edited caption: its box as 0..1 fractions of the preview and
 * its angle in degrees.
 */
public class AreaInfo {

    private final RectF mRectF;
    private final float mAngle;

    public AreaInfo(RectF rectF, float angle) {
        mRectF = rectF;
        mAngle = angle;
    }

    public RectF getRectF() {
        return mRectF;
    }

    public float getAngle() {
        return mAngle;
    }
}
