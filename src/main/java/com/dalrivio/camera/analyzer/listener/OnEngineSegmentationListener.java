package com.dalrivio.camera.analyzer.listener;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Result of one segmentation: the mask as a bitmap, or its raw buffer with the mask size.
 */
public interface OnEngineSegmentationListener {

    void onSuccess(Bitmap mask);

    void onSuccess(ByteBuffer buffer, int width, int height);

    void onFail(String message);
}
