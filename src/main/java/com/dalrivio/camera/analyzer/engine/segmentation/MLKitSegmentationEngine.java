/*
 * Runs ML Kit selfie segmentation on bitmaps and hands the listener either the raw confidence
 * buffer or a white bitmap whose alpha follows that confidence. create must run before
 * asyncProcess, or the listener gets "no_init"; release closes the client, and asyncProcess then
 * fails the same way until create runs again.
 */
package com.dalrivio.camera.analyzer.engine.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.dalrivio.camera.analyzer.engine.SegmentationEngine;
import com.dalrivio.camera.analyzer.listener.OnEngineSegmentationListener;

import java.nio.ByteBuffer;

public class MLKitSegmentationEngine extends SegmentationEngine {
    private Segmenter mSegmentation;

    @Override
    public void syncProcess(Bitmap bitmap, OnEngineSegmentationListener onEngineSegmentationListener) {

    }

    @Override
    public void asyncProcess(Bitmap bitmap, OnEngineSegmentationListener listener, int returnType) {
        if (mSegmentation != null) {
            // Rotation 0 means the bitmap is treated as already upright.
            InputImage image = InputImage.fromBitmap(bitmap, 0);
            Task task = mSegmentation.process(image);
            task.addOnSuccessListener((OnSuccessListener<SegmentationMask>) mask -> {
                // returnType 1 passes the raw float buffer with its size, and any other value
                // builds a bitmap; Play services tasks run these listeners on the main thread by
                // default.
                if (returnType == 1) {
                    listener.onSuccess(mask.getBuffer(), mask.getWidth(), mask.getHeight());
                } else {
                    listener.onSuccess(maskColorsFromByteBuffer(mask));
                }
            });
            task.addOnFailureListener(e -> {
                // Every failure is reported with an empty message, whatever the exception was.
                listener.onFail("");
            });
        } else {
            listener.onFail("no_init");
        }
    }

    /**
     * The buffer holds one float per pixel in row order, and each getFloat advances through it. A
     * confidence of 0.5 becomes alpha 127, since 127.5 is truncated.
     */
    private Bitmap maskColorsFromByteBuffer(SegmentationMask mask) {
        ByteBuffer buffer = mask.getBuffer();
        final int width = mask.getWidth();
        final int height = mask.getHeight();
        final int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            float backgroundConfidence = buffer.getFloat();
            colors[i] = Color.argb((int) (255 * backgroundConfidence), 255, 255, 255);
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void create() {
        // Stream mode suits consecutive frames, and the raw-size mask comes back at the model's
        // size, so the reported width and height can differ from the input bitmap.
        SelfieSegmenterOptions options =
                new SelfieSegmenterOptions.Builder()
                        .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
                        .enableRawSizeMask()
                        .build();
        mSegmentation = Segmentation.getClient(options);
    }

    @Override
    public void release() {
        // The null check lets release run more than once, and clearing the field makes later calls
        // report "no_init".
        if (mSegmentation != null) {
            mSegmentation.close();
            mSegmentation = null;
        }
    }
}
