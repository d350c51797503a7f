package com.dalrivio.camera.analyzer.engine;

import android.graphics.Bitmap;

import com.dalrivio.camera.analyzer.listener.OnEngineSegmentationListener;

/**
 * A person-segmentation engine: create it, hand it frames, release it. Results come back
 * through the listener, as a mask bitmap or (returnType 1) as the raw mask buffer.
 */
public abstract class SegmentationEngine {

    public abstract void create();

    public abstract void syncProcess(Bitmap bitmap, OnEngineSegmentationListener listener);

    public abstract void asyncProcess(Bitmap bitmap, OnEngineSegmentationListener listener, int returnType);

    public abstract void release();
}
