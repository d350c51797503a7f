package com.pelvovik.listener;

import android.graphics.RectF;

/**
 * Host of the tracking panel: gives the box of the item being tracked, in preview pixels.
 */
public interface ITrackerListener {

    RectF getEditDragViewRectF();
}
