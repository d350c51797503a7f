package com.pelvovik.listener;

import android.graphics.PointF;

/**
 * Result of the engine's face detection on a camera frame: the face points found (and a scale),
 * or why none were found.
 */
public interface OnEngineFaceListener {

    void onSuccess(PointF[] pointfs, PointF[] pointfs1, float f);

    void onFail(String msg);
}
